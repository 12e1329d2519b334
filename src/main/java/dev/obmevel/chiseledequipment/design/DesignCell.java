/*
 * Pairs a cell offset with a Chisels & Bits snapshot, and serialises both as named fields.
 */
package dev.obmevel.chiseledequipment.design;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;

import net.minecraft.core.BlockPos;

/** A fixed-size Chisel block attached to one rigid cell in a part-local 5×5×5 grid. */
public record DesignCell(BlockPos offset, IMultiStateSnapshot snapshot) {
  public static final Codec<DesignCell> CODEC = RecordCodecBuilder.create(instance ->
      instance.group(
              BlockPos.CODEC.fieldOf("offset").forGetter(DesignCell::offset),
              IMultiStateSnapshot.CODEC.fieldOf("snapshot").forGetter(DesignCell::snapshot))
          .apply(instance, DesignCell::new));

  /**
   * The immutable offset copy and the snapshot clone keep later changes to the caller's objects
   * from altering a stored cell.
   */
  public DesignCell {
    offset = offset.immutable();
    snapshot = snapshot.clone();
  }
}
