/*
 * Applies single-bit placement and removal to the articulated design stored on an item stack. Both
 * edit paths first call ensureDesign, which creates the design lazily. They then split a
 * part-local bit coordinate into a cell offset and an in-cell position, clone the affected cell's
 * snapshot, and change the clone. A rebuilt design is then written back onto the stack. Each
 * result reports whether anything changed, which material was placed or removed, and otherwise a
 * Failure reason.
 */
package dev.obmevel.chiseledequipment.design;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.recipe.ApplyDesignRecipe;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.exceptions.SpaceOccupiedException;
import mod.chiselsandbits.api.multistate.StateEntrySize;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;
import mod.chiselsandbits.api.multistate.snapshot.ISnapshotFactory;
import mod.chiselsandbits.item.multistate.SingleBlockMultiStateItemStack;
import mod.chiselsandbits.registrars.ModDataComponentTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Server-side editing operations for the single-item articulated design model. */
public final class ArticulatedDesignEditor {
  private ArticulatedDesignEditor() {}

  public enum Failure {
    NONE,
    INVALID_ITEM,
    OUTSIDE_LIMIT,
    OCCUPIED,
    EMPTY,
    NO_BITS
  }

  /**
   * material is AIR on every failure; on success it is the block information that was placed or
   * removed.
   */
  public record EditResult(boolean changed, BlockInformation material, Failure failure) {
    static EditResult success(BlockInformation material) {
      return new EditResult(true, material, Failure.NONE);
    }

    static EditResult failure(Failure failure) {
      return new EditResult(false, BlockInformation.AIR, failure);
    }
  }

  /**
   * Returns the current design, creating it on first use and carrying over any existing chiseled
   * appearance into the initial part; null if the item cannot be prepared for editing.
   */
  public static ArticulatedDesign ensureDesign(ItemStack stack, SculpturePart initialPart) {
    // A stored design, even an empty one, is returned as is, and the stack is not prepared again.
    var existing = stack.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
    if (existing != null) return existing;

    // Existing chiseled data becomes one cell at offset zero of the initial part, but only if it
    // holds a non-air entry; an all-air snapshot leaves the design empty.
    var original = stack.has(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
    ArticulatedDesign duplicated = ArticulatedDesign.EMPTY;
    if (original) {
      var snapshot = new SingleBlockMultiStateItemStack(stack).createSnapshot();
      if (snapshot.stream().anyMatch(entry -> !entry.getBlockInformation().isAir())) {
        duplicated = duplicated.withPart(initialPart,
            PartDesign.EMPTY.withCell(BlockPos.ZERO, snapshot));
      }
    }
    // The design component is written only after preparation succeeds, so a failed preparation
    // stores nothing and returns null.
    if (!ApplyDesignRecipe.prepareForArticulatedEditing(stack, original)) return null;
    stack.set(ChiseledEquipment.ARTICULATED_DESIGN.get(), duplicated);
    return duplicated;
  }

  public static EditResult addBit(ItemStack stack, SculpturePart part, int bitX, int bitY, int bitZ,
                                  BlockInformation material) {
    var design = ensureDesign(stack, part);
    // Air material is reported as INVALID_ITEM, the same failure as an unpreparable item;
    // ensureDesign has already run by then, so the stack may be prepared even when air is refused.
    if (design == null || material.isAir()) return EditResult.failure(Failure.INVALID_ITEM);
    var coordinate = split(bitX, bitY, bitZ);
    var partDesign = design.part(part);
    // Limits are checked only for a new cell, so bits can still be added to an existing cell when
    // the total cell cap has been reached.
    var existingCell = partDesign.cellAt(coordinate.cell()).isPresent();
    if (!existingCell && !design.canAddCell(coordinate.cell()))
      return EditResult.failure(Failure.OUTSIDE_LIMIT);

    // The stored snapshot is cloned so it stays unchanged until the new design is set; a new cell
    // starts from an empty single-block snapshot.
    var snapshot = partDesign.cellAt(coordinate.cell())
        .map(DesignCell::snapshot).map(IMultiStateSnapshot::clone)
        .orElseGet(() -> ISnapshotFactory.getInstance().singleBlock());
    // A non-air entry at the target bit counts as OCCUPIED, and a SpaceOccupiedException from
    // setInAreaTarget maps to the same failure.
    if (snapshot.getInAreaTarget(coordinate.inCell())
        .filter(entry -> !entry.getBlockInformation().isAir()).isPresent())
      return EditResult.failure(Failure.OCCUPIED);
    try {
      snapshot.setInAreaTarget(material, coordinate.inCell());
    } catch (SpaceOccupiedException exception) {
      return EditResult.failure(Failure.OCCUPIED);
    }
    var newDesign = design.withPart(part, partDesign.withCell(coordinate.cell(), snapshot));
    stack.set(ChiseledEquipment.ARTICULATED_DESIGN.get(), newDesign);
    return EditResult.success(material);
  }

  public static EditResult removeBit(ItemStack stack, SculpturePart part, int bitX, int bitY, int bitZ) {
    var design = ensureDesign(stack, part);
    if (design == null) return EditResult.failure(Failure.INVALID_ITEM);
    var coordinate = split(bitX, bitY, bitZ);
    var partDesign = design.part(part);
    // A missing cell and an air bit both give EMPTY.
    var cell = partDesign.cellAt(coordinate.cell()).orElse(null);
    if (cell == null) return EditResult.failure(Failure.EMPTY);
    var snapshot = cell.snapshot().clone();
    var material = snapshot.getInAreaTarget(coordinate.inCell())
        .map(entry -> entry.getBlockInformation())
        .filter(value -> !value.isAir()).orElse(null);
    if (material == null) return EditResult.failure(Failure.EMPTY);
    // If this clears the cell's last bit, withCell drops the cell and withPart then drops a part
    // left empty.
    snapshot.clearInAreaTarget(coordinate.inCell());
    var newDesign = design.withPart(part, partDesign.withCell(coordinate.cell(), snapshot));
    stack.set(ChiseledEquipment.ARTICULATED_DESIGN.get(), newDesign);
    return EditResult.success(material);
  }

  /**
   * The bit grid size comes from the Chisels & Bits state entry size, read once at class
   * initialisation.
   */
  private static final int BITS_PER_SIDE = StateEntrySize.current().getBitsPerBlockSide();
  private static final float BIT_SIZE = StateEntrySize.current().getSizePerBit();

  private record GridPosition(BlockPos cell, Vec3 inCell) {}

  /** Splits a global bit coordinate into its cell offset and the bit's centre inside that cell. */
  private static GridPosition split(int globalX, int globalY, int globalZ) {
    // floorDiv and floorMod round toward negative infinity, so negative bits fall in negative
    // cells with a local index in 0..BITS_PER_SIDE-1; for example, if BITS_PER_SIDE were 16,
    // global x of -1 gives cell -1 and local index 15.
    int cellX = Math.floorDiv(globalX, BITS_PER_SIDE);
    int cellY = Math.floorDiv(globalY, BITS_PER_SIDE);
    int cellZ = Math.floorDiv(globalZ, BITS_PER_SIDE);
    int localX = Math.floorMod(globalX, BITS_PER_SIDE);
    int localY = Math.floorMod(globalY, BITS_PER_SIDE);
    int localZ = Math.floorMod(globalZ, BITS_PER_SIDE);
    // Adding half a bit before scaling puts the position at the bit's centre in block units rather
    // than on its edge; for local index 15 with a bit size of 1/16 that is 0.96875.
    return new GridPosition(new BlockPos(cellX, cellY, cellZ),
        new Vec3((localX + 0.5D) * BIT_SIZE, (localY + 0.5D) * BIT_SIZE,
            (localZ + 0.5D) * BIT_SIZE));
  }
}
