// Stand-in for the game's RegistryFriendlyByteBuf: a byte buffer written, then read, in order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.Tag;

public final class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The first read snapshots the bytes, so later writes are never read, unlike the game's
        // buffer, which shares one store.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public void writeVarInt(int value) {
        try {
            while ((value & ~0x7F) != 0) {
                out.writeByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
            out.writeByte(value);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public int readVarInt() {
        try {
            int value = 0;
            // No byte limit here, unlike the game, which throws past five bytes.
            for (int shift = 0; ; shift += 7) {
                byte next = in().readByte();
                value |= (next & 0x7F) << shift;
                if ((next & 0x80) == 0) return value;
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void writeUtf(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public String readUtf() {
        try {
            return in().readUTF();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void writeTag(Tag tag) {
        try {
            tag.write(out);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public Tag readTag() {
        try {
            return Tag.read(in());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
