// Stand-in for the game's NBT Tag: the tag kinds the codecs need, with binary read and write.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public interface Tag {
    void write(DataOutput out) throws IOException;

    static Tag read(DataInput in) throws IOException {
        switch (in.readByte()) {
            case 1 -> {
                return new StringTag(in.readUTF());
            }
            case 2 -> {
                return new NumericTag(in.readDouble());
            }
            case 3 -> {
                List<Tag> list = new ArrayList<>();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in));
                return new ListTag(list);
            }
            // Any other type byte reads as a compound here, where the game rejects unknown types.
            default -> {
                CompoundTag compound = new CompoundTag();
                for (int i = in.readInt(); i > 0; i--) compound.put(in.readUTF(), read(in));
                return compound;
            }
        }
    }

    record StringTag(String value) implements Tag {
        public void write(DataOutput out) throws IOException {
            out.writeByte(1);
            out.writeUTF(value);
        }
    }

    record NumericTag(Number value) implements Tag {
        public NumericTag {
            // Every number is stored as a Double here; the game keeps a tag per number type.
            value = value.doubleValue();
        }

        public void write(DataOutput out) throws IOException {
            out.writeByte(2);
            out.writeDouble(value.doubleValue());
        }
    }

    record ListTag(List<Tag> values) implements Tag {
        public ListTag {
            values = List.copyOf(values);
        }

        public void write(DataOutput out) throws IOException {
            out.writeByte(3);
            out.writeInt(values.size());
            for (Tag tag : values) tag.write(out);
        }
    }
}
