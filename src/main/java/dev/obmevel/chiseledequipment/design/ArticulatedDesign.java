/*
 * Holds an immutable map from each sculpture part to its cells, keeping only parts that have at
 * least one cell. Edits never mutate it: withPart builds a new instance, and the constructor
 * filters again so an emptied part disappears. canAddCell enforces a cube of offsets from -2 to 2
 * on each axis, plus a cap of 96 cells summed over all parts.
 */
package dev.obmevel.chiseledequipment.design;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Sparse design made of independent fixed-size Chisel blocks attached to compatible sculpture parts. */
public record ArticulatedDesign(Map<SculpturePart, PartDesign> parts) {
  public static final int MAX_CELL_COORDINATE = 2;
  public static final int MAX_CELLS_PER_ITEM = 96;

  public static final Codec<ArticulatedDesign> CODEC =
      Codec.unboundedMap(SculpturePart.CODEC, PartDesign.CODEC)
          .xmap(ArticulatedDesign::new, ArticulatedDesign::parts);
  public static final StreamCodec<RegistryFriendlyByteBuf, ArticulatedDesign> STREAM_CODEC =
      ByteBufCodecs.fromCodecWithRegistries(CODEC);
  public static final ArticulatedDesign EMPTY = new ArticulatedDesign(Map.of());

  /**
   * Copies into an EnumMap first so null or empty part designs are dropped, then Map.copyOf makes
   * the result unmodifiable; a null part key throws.
   */
  public ArticulatedDesign {
    var copied = new EnumMap<SculpturePart, PartDesign>(SculpturePart.class);
    parts.forEach((part, design) -> {
      if (design != null && !design.isEmpty()) copied.put(part, design);
    });
    parts = Map.copyOf(copied);
  }

  /**
   * Parts without cells yield PartDesign.EMPTY, so callers never receive null.
   */
  public PartDesign part(SculpturePart part) {
    return parts.getOrDefault(part, PartDesign.EMPTY);
  }

  public Optional<DesignCell> cell(SculpturePart part, BlockPos cellOffset) {
    return part(part).cellAt(cellOffset);
  }

  public ArticulatedDesign withPart(SculpturePart part, PartDesign design) {
    var changed = new EnumMap<SculpturePart, PartDesign>(SculpturePart.class);
    changed.putAll(parts);
    if (design.isEmpty()) changed.remove(part); else changed.put(part, design);
    return new ArticulatedDesign(changed);
  }

  public int cellCount() {
    return parts.values().stream().mapToInt(value -> value.cells().size()).sum();
  }

  /**
   * Only the offset range and the total count are checked; for example, with 96 cells already
   * placed this is false even for offset (0,0,0), and addBit consults it only when the target cell
   * is new.
   */
  public boolean canAddCell(BlockPos offset) {
    return Math.abs(offset.getX()) <= MAX_CELL_COORDINATE
        && Math.abs(offset.getY()) <= MAX_CELL_COORDINATE
        && Math.abs(offset.getZ()) <= MAX_CELL_COORDINATE
        && cellCount() < MAX_CELLS_PER_ITEM;
  }

  public boolean isEmpty() {
    return parts.isEmpty();
  }
}
