/*
 * Keeps one part's cells as an unmodifiable list, looked up by offset with a linear scan and
 * replaced through withCell, which returns a new design.
 */
package dev.obmevel.chiseledequipment.design;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;

import net.minecraft.core.BlockPos;

/** Every fixed-scale Chisel block assigned to one sculpture part. */
public record PartDesign(List<DesignCell> cells) {
  public static final Codec<PartDesign> CODEC = DesignCell.CODEC.listOf()
      .xmap(PartDesign::new, PartDesign::cells);
  public static final PartDesign EMPTY = new PartDesign(List.of());

  public PartDesign {
    cells = List.copyOf(cells);
  }

  /**
   * Returns the first match; withCell leaves at most one cell per offset.
   */
  public Optional<DesignCell> cellAt(BlockPos offset) {
    return cells.stream().filter(cell -> cell.offset().equals(offset)).findFirst();
  }

  /**
   * Removes every cell at the offset, then appends the new one only if the snapshot holds a
   * non-air entry. An all-air snapshot therefore deletes the cell, and a replaced cell moves to
   * the end of the list.
   */
  public PartDesign withCell(BlockPos offset, IMultiStateSnapshot snapshot) {
    var changed = new ArrayList<DesignCell>(cells.size() + 1);
    for (var existing : cells) if (!existing.offset().equals(offset)) changed.add(existing);
    if (snapshot.stream().anyMatch(entry -> !entry.getBlockInformation().isAir()))
      changed.add(new DesignCell(offset, snapshot));
    return new PartDesign(changed);
  }

  public boolean isEmpty() {
    return cells.isEmpty();
  }
}
