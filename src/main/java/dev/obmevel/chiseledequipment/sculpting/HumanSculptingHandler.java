/*
 * Lets a player sculpt bits onto armor worn by a full-size human sculpting stand. Right-clicking
 * with a bit item adds a bit, attacking with a chiseling item in the main hand removes one, and
 * preview computes the outline where an add would land. Each action maps the player's look ray
 * into the stand's upright local frame, then into each body part's unposed frame, and tests it
 * against the bits of the equipped designs and against dummy boxes for occupied slots. Any design
 * bit hit takes priority over a dummy hit. Bit indices count x and z up from a cell's low corner
 * but y down from its top, and every conversion here keeps that convention.
 */
package dev.obmevel.chiseledequipment.sculpting;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.ArticulatedDesign;
import dev.obmevel.chiseledequipment.design.ArticulatedDesignEditor;
import dev.obmevel.chiseledequipment.design.DesignCell;
import dev.obmevel.chiseledequipment.design.SculpturePart;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.entity.SculptingStandKind;
import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import java.util.List;
import java.util.Optional;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.inventory.bit.IBitInventory;
import mod.chiselsandbits.api.inventory.management.IBitInventoryManager;
import mod.chiselsandbits.api.item.bit.IBitItem;
import mod.chiselsandbits.api.item.chisel.IChiselingItem;
import mod.chiselsandbits.api.multistate.StateEntrySize;
import mod.chiselsandbits.api.multistate.accessor.IStateEntryInfo;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Implements human stand equipment manipulation and its dummy editing surface. */
public final class HumanSculptingHandler {
    /**
     * Bits along one block edge of the chiseling grid; indices inside one cell run from 0 to BITS
     * - 1.
     */
    private static final int BITS = StateEntrySize.current().getBitsPerBlockSide();
    /**
     * Edge length of one bit in blocks, used to turn stand-local positions into bit indices and
     * back.
     */
    private static final double BIT_SIZE = StateEntrySize.current().getSizePerBit();
    /**
     * Unposed body layout in the stand's upright local frame, in blocks. Each entry gives the
     * design part it edits, the slot whose stack holds that design, the center a design cell is
     * placed around, and the dummy box used when no bit is hit. Several parts share a slot, so one
     * chest stack carries body and both arms. List order decides ties in raycastDummy, since only
     * a strictly closer hit replaces the current one.
     */
    private static final List<HumanPart> BASE_PARTS = List.of(
            new HumanPart(SculpturePart.HUMAN_HEAD, EquipmentSlot.HEAD,
                    new Vec3(0.0D, 1.75D, 0.0D),
                    new AABB(-0.3125D, 1.4375D, -0.3125D, 0.3125D, 2.0625D, 0.3125D)),
            new HumanPart(SculpturePart.HUMAN_LEFT_ARM, EquipmentSlot.CHEST,
                    new Vec3(0.3125D, 1.0D, 0.0D),
                    new AABB(0.3125D, 0.75D, -0.1875D, 0.5625D, 1.5D, 0.1875D)),
            new HumanPart(SculpturePart.HUMAN_RIGHT_ARM, EquipmentSlot.CHEST,
                    new Vec3(-0.3125D, 1.0D, 0.0D),
                    new AABB(-0.5625D, 0.75D, -0.1875D, -0.3125D, 1.5D, 0.1875D)),
            new HumanPart(SculpturePart.HUMAN_BODY, EquipmentSlot.CHEST,
                    new Vec3(0.0D, 1.125D, 0.0D),
                    new AABB(-0.3125D, 0.75D, -0.1875D, 0.3125D, 1.5D, 0.1875D)),
            new HumanPart(SculpturePart.HUMAN_WAIST, EquipmentSlot.LEGS,
                    new Vec3(0.0D, 0.8125D, 0.0D),
                    new AABB(-0.25D, 0.625D, -0.1875D, 0.25D, 0.875D, 0.1875D)),
            new HumanPart(SculpturePart.HUMAN_LEFT_LEG, EquipmentSlot.LEGS,
                    new Vec3(0.11875D, 0.375D, 0.0D),
                    new AABB(0.0D, 0.1875D, -0.125D, 0.25D, 0.75D, 0.125D)),
            new HumanPart(SculpturePart.HUMAN_RIGHT_LEG, EquipmentSlot.LEGS,
                    new Vec3(-0.11875D, 0.375D, 0.0D),
                    new AABB(-0.25D, 0.1875D, -0.125D, 0.0D, 0.75D, 0.125D)),
            new HumanPart(SculpturePart.HUMAN_LEFT_FOOT, EquipmentSlot.FEET,
                    new Vec3(0.11875D, 0.125D, -0.03125D),
                    new AABB(-0.025D, 0.0D, -0.28125D, 0.275D, 0.3125D, 0.15625D)),
            new HumanPart(SculpturePart.HUMAN_RIGHT_FOOT, EquipmentSlot.FEET,
                    new Vec3(-0.11875D, 0.125D, -0.03125D),
                    new AABB(-0.275D, 0.0D, -0.28125D, 0.025D, 0.3125D, 0.15625D)));

    /**
     * Adds one bit of the held material next to the targeted bit or on the dummy surface. The
     * event is canceled on both sides once anything is hit, so the client also reports success,
     * but only the server edits.
     */
    public void onInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!(event.getTarget() instanceof SculptingStandEntity stand)
                || stand.kind() != SculptingStandKind.HUMAN) {
            return;
        }
        if (!(event.getItemStack().getItem() instanceof IBitItem bitItem)) {
            return;
        }
        // Marker and small stands are never sculpted here.
        if (stand.isMarker() || stand.isSmall()) {
            return;
        }
        Ray ray = rayInStandSpace(event.getEntity(), stand);
        EquippedVoxelHit equipped = raycastAnyEquipment(stand, ray).orElse(null);
        DummyHit dummy = raycastDummy(stand, ray).orElse(null);
        if (equipped == null && dummy == null) {
            return;
        }

        // An equipment hit decides slot and part even when the dummy hit is nearer; otherwise the
        // guard above ensures dummy is non-null.
        EquipmentSlot slot = equipped == null ? dummy.part().slot() : equipped.slot();
        SculpturePart initialPart = equipped == null
                ? dummy.part().part()
                : equipped.hit().part();
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getLevel().isClientSide()) {
            return;
        }

        ItemStack stack = stand.getItemBySlot(slot);
        if (stack.isEmpty()) {
            return;
        }
        BlockInformation material = bitItem.getBlockInformation(event.getItemStack());
        IBitInventory inventory = IBitInventoryManager.getInstance()
                .create(event.getEntity());
        // Players with instabuild skip both this check and the later extraction; anyone else needs
        // at least one bit of the material before anything changes.
        if (!event.getEntity().getAbilities().instabuild
                && !inventory.canExtractOne(material)) {
            show(event.getEntity(), "chiseled_equipment.sculpting.no_bits");
            return;
        }
        // Must run before raycastDesign below, which finds nothing on a stack without the design
        // component; the hit part is passed as the part to start from.
        ArticulatedDesignEditor.ensureDesign(stack, initialPart);

        // Without an equipment hit the stack's design is raycast again now that ensureDesign has
        // run; if that still finds nothing, the dummy hit point becomes the grid target.
        VoxelHit voxel = equipped == null
                ? raycastDesign(stack, layouts(stand), ray).orElse(null)
                : equipped.hit();
        // A bit hit places the new bit in the neighbour across the face the ray struck.
        GridTarget target = voxel == null
                ? gridFromDummyHit(dummy)
                : voxel.adjacent();
        ArticulatedDesignEditor.EditResult result = ArticulatedDesignEditor.addBit(
                stack, target.part(), target.bitX(), target.bitY(), target.bitZ(), material);
        // When the editor rejects the edit nothing is extracted or written back; the failure is
        // shown instead.
        if (!result.changed()) {
            showFailure(event.getEntity(), result.failure());
            return;
        }
        // The bit is taken only after the edit succeeded, so a rejected placement costs nothing.
        if (!event.getEntity().getAbilities().instabuild) {
            inventory.extractOne(material);
        }
        // The edited stack is set back into the slot as a copy, so the stand receives the change
        // through setItemSlot.
        stand.setItemSlot(slot, stack.copy());
        showPart(event.getEntity(), target.part());
    }

    /**
     * Removes the targeted bit when a chiseling item in the main hand attacks a full-size human
     * stand. Only stacks already marked sculpted are edited, and for plain armor the attack is
     * left uncanceled. There is no dummy fallback: a removal needs an actual design bit.
     */
    public void onAttack(AttackEntityEvent event) {
        if (!(event.getTarget() instanceof SculptingStandEntity stand)
                || stand.kind() != SculptingStandKind.HUMAN
                || !(event.getEntity().getMainHandItem().getItem() instanceof IChiselingItem)) {
            return;
        }
        if (stand.isMarker() || stand.isSmall()) {
            return;
        }
        Ray ray = rayInStandSpace(event.getEntity(), stand);
        EquippedVoxelHit equipped = raycastAnyEquipment(stand, ray).orElse(null);
        DummyHit dummy = raycastDummy(stand, ray).orElse(null);
        // Same slot choice as onInteractSpecific, but a miss on both leaves slot null, and the
        // empty stack then ends the handler without canceling.
        EquipmentSlot slot = equipped == null
                ? dummy == null ? null : dummy.part().slot()
                : equipped.slot();
        ItemStack stack = slot == null ? ItemStack.EMPTY : stand.getItemBySlot(slot);
        if (stack.isEmpty() || !ChiseledEquipment.isSculpted(stack)) {
            return;
        }

        // Canceled before the side check so the client side drops the attack as well.
        event.setCanceled(true);
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        // dummy is non-null here whenever equipped is null, because a null slot has already
        // returned above.
        SculpturePart initialPart = equipped == null
                ? dummy.part().part()
                : equipped.hit().part();
        ArticulatedDesignEditor.ensureDesign(stack, initialPart);
        VoxelHit voxel = equipped == null
                ? raycastDesign(stack, layouts(stand), ray).orElse(null)
                : equipped.hit();
        if (voxel == null) {
            show(event.getEntity(), "chiseled_equipment.sculpting.no_pixel");
            return;
        }
        ArticulatedDesignEditor.EditResult result = ArticulatedDesignEditor.removeBit(
                stack, voxel.part(), voxel.bitX(), voxel.bitY(), voxel.bitZ());
        if (!result.changed()) {
            showFailure(event.getEntity(), result.failure());
            return;
        }
        // Players without instabuild get one bit of the removed material back through
        // insertOrDiscard, and the chisel takes one point of damage.
        if (!event.getEntity().getAbilities().instabuild) {
            IBitInventoryManager.getInstance()
                    .create(event.getEntity())
                    .insertOrDiscard(result.material(), 1);
            event.getEntity().getMainHandItem().hurtAndBreak(
                    1, event.getEntity(), InteractionHand.MAIN_HAND);
        }
        stand.setItemSlot(slot, stack.copy());
        showPart(event.getEntity(), voxel.part());
    }

    /**
     * Tests each non-empty armor slot's design against the ray and keeps the nearest bit; on equal
     * distance the earlier slot in HEAD, CHEST, LEGS, FEET order stays. Distances come from
     * different part frames, but toBase only rotates about a pivot, which keeps lengths, so they
     * can be compared.
     */
    private static Optional<EquippedVoxelHit> raycastAnyEquipment(
            SculptingStandEntity stand,
            Ray ray) {
        EquippedVoxelHit best = null;
        List<HumanPart> layouts = layouts(stand);
        for (EquipmentSlot slot : List.of(
                EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = stand.getItemBySlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            VoxelHit hit = raycastDesign(stack, layouts, ray).orElse(null);
            if (hit != null && (best == null
                    || hit.distanceSquared() < best.hit().distanceSquared())) {
                best = new EquippedVoxelHit(slot, hit);
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Finds the nearest dummy box among parts whose slot holds a stack. The face is recorded so
     * gridFromDummyHit can step outside the box.
     */
    private static Optional<DummyHit> raycastDummy(
            SculptingStandEntity stand,
            Ray ray) {
        DummyHit best = null;
        for (HumanPart part : layouts(stand)) {
            if (stand.getItemBySlot(part.slot()).isEmpty()) {
                continue;
            }
            // The ray is moved into the part's unposed frame so its axis-aligned dummy box can be
            // tested as it is.
            Ray local = part.toBase(ray);
            Optional<Vec3> point = part.dummyBox()
                    .clip(local.start(), local.end());
            if (point.isEmpty()) {
                continue;
            }
            double distance = point.get().distanceToSqr(local.start());
            if (best == null || distance < best.distanceSquared()) {
                best = new DummyHit(part, point.get(),
                        faceAt(part.dummyBox(), point.get()), distance);
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Finds the nearest non-air bit of the stack's design, testing every layout part rather than
     * only those of the stack's slot. Returns empty when the stack has no design component.
     */
    private static Optional<VoxelHit> raycastDesign(
            ItemStack stack,
            List<HumanPart> layouts,
            Ray ray) {
        ArticulatedDesign design = stack.get(
                ChiseledEquipment.ARTICULATED_DESIGN.get());
        if (design == null) {
            return Optional.empty();
        }

        VoxelHit best = null;
        for (HumanPart part : layouts) {
            Ray local = part.toBase(ray);
            // Each cell is one block of design space offset from the part center, and each state
            // entry is a region inside it with start and end points between 0 and 1.
            for (DesignCell cell : design.part(part.part()).cells()) {
                for (IStateEntryInfo entry : cell.snapshot().stream().toList()) {
                    if (entry.getBlockInformation().isAir()) {
                        continue;
                    }
                    Vec3 start = entry.getStartPoint();
                    Vec3 end = entry.getEndPoint();
                    // Flips y: design y grows downward from the top of a one-block cell centred on
                    // the part center, so end.y gives the lower world edge. Example: center y
                    // 1.75, offset y 0, start.y 0 and end.y 0.0625 span y 2.1875 to 2.25, the top
                    // of the cell.
                    AABB box = new AABB(
                            part.center().x + cell.offset().getX() + start.x - 0.5D,
                            part.center().y - (cell.offset().getY() + end.y - 0.5D),
                            part.center().z + cell.offset().getZ() + start.z - 0.5D,
                            part.center().x + cell.offset().getX() + end.x - 0.5D,
                            part.center().y - (cell.offset().getY() + start.y - 0.5D),
                            part.center().z + cell.offset().getZ() + end.z - 0.5D);
                    Optional<Vec3> point = box.clip(local.start(), local.end());
                    if (point.isEmpty()) {
                        continue;
                    }
                    double distance = point.get().distanceToSqr(local.start());
                    if (best == null || distance < best.distanceSquared()) {
                        // Indices are global across cells; with 16 bits per side, a cell offset of
                        // -1 and start.x 0.25 give x = -16 + 4 = -12.
                        int x = cell.offset().getX() * BITS + bitIndex(start.x);
                        int y = cell.offset().getY() * BITS + bitIndex(start.y);
                        int z = cell.offset().getZ() * BITS + bitIndex(start.z);
                        // The face comes from the posed-frame box, so adjacent() steps to the
                        // neighbour on the side the ray entered.
                        best = new VoxelHit(part.part(), x, y, z,
                                faceAt(box, point.get()), distance);
                    }
                }
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Turns a dummy surface point into bit indices with the same flipped-y convention as
     * raycastDesign; floorBit is unclamped, so the result may fall in any cell around the part.
     */
    private static GridTarget gridFromDummyHit(DummyHit hit) {
        Vec3 c = hit.part().center();
        Vec3 p = hit.point();
        int x = floorBit(p.x - c.x + 0.5D);
        int y = floorBit(c.y - p.y + 0.5D);
        int z = floorBit(p.z - c.z + 0.5D);
        // Hits on faces at the low end of the bit grid land inside the cell, so step outward.
        switch (hit.face()) {
            // Example with 16 bits per side: a hit on the head box's west face at x -0.3125 gives
            // floorBit(0.1875) = 3, the bit just inside the box, so it moves to 2.
            case WEST -> x -= 1;
            case UP -> y -= 1;
            case NORTH -> z -= 1;
            default -> {
            }
        }
        return new GridTarget(hit.part().part(), x, y, z);
    }

    /** Returns the current add-placement outline without applying an edit. */
    public static Optional<SculptingPreview> preview(
            Player player,
            SculptingStandEntity stand) {
        // Follows the same hit and target choice as onInteractSpecific but only reads: it skips
        // the held item, marker and small checks and never calls ensureDesign, so a stack without
        // a design falls back to the dummy target.
        if (stand.kind() != SculptingStandKind.HUMAN) {
            return Optional.empty();
        }
        List<HumanPart> layouts = layouts(stand);
        Ray ray = rayInStandSpace(player, stand);
        EquippedVoxelHit equipped = raycastAnyEquipment(stand, ray).orElse(null);
        DummyHit dummy = raycastDummy(stand, ray).orElse(null);
        if (equipped == null && dummy == null) {
            return Optional.empty();
        }
        EquipmentSlot slot = equipped == null
                ? dummy.part().slot()
                : equipped.slot();
        ItemStack stack = stand.getItemBySlot(slot);
        if (stack.isEmpty()) {
            return Optional.empty();
        }
        VoxelHit voxel = equipped == null
                ? raycastDesign(stack, layouts, ray).orElse(null)
                : equipped.hit();
        GridTarget target = voxel == null
                ? gridFromDummyHit(dummy)
                : voxel.adjacent();
        // The target part is looked up in the posed layouts so the outline turns with its limb; a
        // part with no layout gives no preview.
        HumanPart part = layouts.stream()
                .filter(candidate -> candidate.part() == target.part())
                .findFirst()
                .orElse(null);
        if (part == null) {
            return Optional.empty();
        }
        // The box is built in the part's unposed frame; each point goes through toPosed and then
        // into world space.
        AABB box = bitBox(part.center(), target.bitX(), target.bitY(), target.bitZ());
        return Optional.of(SculptingPreview.fromBox(box,
                point -> SculptingTransform.toWorld(stand, part.toPosed(point))));
    }

    /**
     * NORMAL returns the shared BASE_PARTS list itself; other poses build a new list where only
     * the moved limbs get a pivot and rotation, keeping center and dummy box unposed. T_POSE turns
     * each arm a quarter turn about Z around a shoulder at y 1.375; HANDSTAND turns both arms half
     * a turn about X and swings each leg with its foot 0.5 radians about Z around a hip at y 0.75.
     * Any other pose leaves every part unrotated.
     */
    private static List<HumanPart> layouts(SculptingStandEntity stand) {
        SculptingStandPose currentPose = stand.sculptingPose();
        if (currentPose == SculptingStandPose.NORMAL) {
            return BASE_PARTS;
        }
        return BASE_PARTS.stream().map(part -> {
            HumanPart posed = part;
            switch (currentPose) {
                case T_POSE -> {
                    if (part.part() == SculpturePart.HUMAN_LEFT_ARM) {
                        posed = part.posed(new Vec3(0.3125D, 1.375D, 0.0D), 0.0D, Math.PI / 2.0D);
                    } else if (part.part() == SculpturePart.HUMAN_RIGHT_ARM) {
                        posed = part.posed(new Vec3(-0.3125D, 1.375D, 0.0D), 0.0D, -Math.PI / 2.0D);
                    }
                }
                case HANDSTAND -> {
                    if (part.part() == SculpturePart.HUMAN_LEFT_ARM) {
                        posed = part.posed(new Vec3(0.3125D, 1.375D, 0.0D), Math.PI, 0.0D);
                    } else if (part.part() == SculpturePart.HUMAN_RIGHT_ARM) {
                        posed = part.posed(new Vec3(-0.3125D, 1.375D, 0.0D), Math.PI, 0.0D);
                    } else if (part.part() == SculpturePart.HUMAN_LEFT_LEG || part.part() == SculpturePart.HUMAN_LEFT_FOOT) {
                        posed = part.posed(new Vec3(0.11875D, 0.75D, 0.0D), 0.0D, 0.5D);
                    } else if (part.part() == SculpturePart.HUMAN_RIGHT_LEG || part.part() == SculpturePart.HUMAN_RIGHT_FOOT) {
                        posed = part.posed(new Vec3(-0.11875D, 0.75D, 0.0D), 0.0D, -0.5D);
                    }
                }
                default -> {
                }
            }
            return posed;
        }).toList();
    }

    /**
     * Inverse of the index mapping in gridFromDummyHit: x and z grow from the cell's low corner, y
     * counts down from its top. Example with 16 bits per side and center y 1.75: y index 0 spans
     * 2.1875 to 2.25, index 1 spans 2.125 to 2.1875.
     */
    private static AABB bitBox(Vec3 center, int x, int y, int z) {
        double minX = center.x + x * BIT_SIZE - 0.5D;
        double maxX = minX + BIT_SIZE;
        double maxY = center.y - y * BIT_SIZE + 0.5D;
        double minY = maxY - BIT_SIZE;
        double minZ = center.z + z * BIT_SIZE - 0.5D;
        return new AABB(minX, minY, minZ, maxX, maxY, minZ + BIT_SIZE);
    }

    /**
     * Ray from the eyes along the current view, one block longer than the interaction range,
     * mapped into the stand's upright local frame.
     */
    private static Ray rayInStandSpace(Player player, SculptingStandEntity stand) {
        double distance = player.entityInteractionRange() + 1.0D;
        Vec3 start = player.getEyePosition();
        Vec3 end = start.add(player.getViewVector(1.0F).scale(distance));
        return new Ray(SculptingTransform.toUprightLocal(stand, start),
                SculptingTransform.toUprightLocal(stand, end));
    }

    /**
     * Maps an in-cell coordinate from 0 to 1 to a bit index; the small epsilon keeps a start point
     * stored just below a bit edge on that bit, and the clamp keeps 1.0 on the last bit.
     */
    private static int bitIndex(double coordinate) {
        return Math.max(0, Math.min(
                BITS - 1, (int)Math.floor(coordinate * BITS + 1.0E-7D)));
    }

    /**
     * Unclamped counterpart of bitIndex for stand-local distances, so values outside 0 to 1 give
     * negative or beyond-cell indices.
     */
    private static int floorBit(double value) {
        return (int)Math.floor(value / BIT_SIZE + 1.0E-7D);
    }

    /**
     * Picks the box face nearest the hit point; a point on an edge or corner goes to the first
     * match in the order west, east, down, up, north, south.
     */
    private static Direction faceAt(AABB box, Vec3 point) {
        double west = Math.abs(point.x - box.minX);
        double east = Math.abs(point.x - box.maxX);
        double down = Math.abs(point.y - box.minY);
        double up = Math.abs(point.y - box.maxY);
        double north = Math.abs(point.z - box.minZ);
        double south = Math.abs(point.z - box.maxZ);
        double min = Math.min(Math.min(Math.min(west, east),
                        Math.min(down, up)), Math.min(north, south));
        if (min == west) {
            return Direction.WEST;
        }
        if (min == east) {
            return Direction.EAST;
        }
        if (min == down) {
            return Direction.DOWN;
        }
        if (min == up) {
            return Direction.UP;
        }
        if (min == north) {
            return Direction.NORTH;
        }
        return Direction.SOUTH;
    }

	/**
	 * Shows the edited part's translated name in the overlay, for server players only.
	 */
	private static void showPart(Player player, SculpturePart part) {
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.sendOverlayMessage(Component.translatable(
					"chiseled_equipment.sculpting.part",
					Component.translatable(
							"chiseled_equipment.part." + part.serializedName())));
		}
	}

	private static void showFailure(
			Player player,
			ArticulatedDesignEditor.Failure failure) {
		// Any failure not listed falls back to the generic invalid key.
		String key = switch (failure) {
			case OUTSIDE_LIMIT -> "chiseled_equipment.sculpting.limit";
			case OCCUPIED -> "chiseled_equipment.sculpting.occupied";
			case EMPTY -> "chiseled_equipment.sculpting.no_pixel";
			default -> "chiseled_equipment.sculpting.invalid";
		};
		show(player, key);
	}

	private static void show(Player player, String key) {
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.sendOverlayMessage(Component.translatable(key));
		}
	}

	/**
	 * Segment given by its two ends; hit distances are measured from start.
	 */
	private record Ray(Vec3 start, Vec3 end) {
	}

	/**
	 * One body part in one pose: center and dummyBox stay in the unposed frame, while pivot and
	 * the rotations in radians carry it to its posed place. Rays are brought into the unposed
	 * frame with toBase instead of moving the boxes.
	 */
	private record HumanPart(
			SculpturePart part, EquipmentSlot slot,
			Vec3 center, AABB dummyBox,
			Vec3 pivot, double rotationX, double rotationZ) {
		/**
		 * Unposed part: zero rotations about a zero pivot leave points unchanged in both
		 * directions.
		 */
		HumanPart(
				SculpturePart part, EquipmentSlot slot,
				Vec3 center, AABB dummyBox) {
			this(part, slot, center, dummyBox, Vec3.ZERO, 0.0D, 0.0D);
		}

		HumanPart posed(Vec3 pivot, double rotationX, double rotationZ) {
			return new HumanPart(part, slot, center, dummyBox,
					pivot, rotationX, rotationZ);
		}

		Ray toBase(Ray ray) {
			return new Ray(toBase(ray.start()), toBase(ray.end()));
		}

		/**
		 * Undoes toPosed by applying the inverse rotations in reverse order, Z before X; the
		 * rotations do not commute, so swapping them would misplace a part turned about both axes.
		 */
		Vec3 toBase(Vec3 point) {
			Vec3 relative = point.subtract(pivot);
			relative = rotateZ(relative, -rotationZ);
			relative = rotateX(relative, -rotationX);
			return relative.add(pivot);
		}

		/**
		 * Rotates about X, then Z, around the pivot. Example: with rotationZ π/2 and pivot
		 * (0.3125, 1.375, 0), the point (0.3125, 1.0, 0) below the shoulder moves to (0.6875,
		 * 1.375, 0), straight out to the side.
		 */
		Vec3 toPosed(Vec3 point) {
			Vec3 relative = point.subtract(pivot);
			relative = rotateX(relative, rotationX);
			relative = rotateZ(relative, rotationZ);
			return relative.add(pivot);
		}

		/**
		 * Axis-aligned bounds of the box's eight corners after posing, which can be larger than
		 * the box when the turn is not axis-aligned.
		 */
		AABB toPosed(AABB box) {
			double minX = Double.POSITIVE_INFINITY;
			double minY = Double.POSITIVE_INFINITY;
			double minZ = Double.POSITIVE_INFINITY;
			double maxX = Double.NEGATIVE_INFINITY;
			double maxY = Double.NEGATIVE_INFINITY;
			double maxZ = Double.NEGATIVE_INFINITY;
			for (double x : new double[]{box.minX, box.maxX}) {
				for (double y : new double[]{box.minY, box.maxY}) {
					for (double z : new double[]{box.minZ, box.maxZ}) {
						Vec3 point = toPosed(new Vec3(x, y, z));
						minX = Math.min(minX, point.x);
						minY = Math.min(minY, point.y);
						minZ = Math.min(minZ, point.z);
						maxX = Math.max(maxX, point.x);
						maxY = Math.max(maxY, point.y);
						maxZ = Math.max(maxZ, point.z);
					}
				}
			}
			return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
		}

		/**
		 * Right-handed rotation about the x axis; a zero angle returns the same vector without
		 * computing trig.
		 */
		private static Vec3 rotateX(Vec3 value, double radians) {
			if (radians == 0.0D) {
				return value;
			}
			double cos = Math.cos(radians);
			double sin = Math.sin(radians);
			return new Vec3(value.x,
					value.y * cos - value.z * sin,
					value.y * sin + value.z * cos);
		}

		/**
		 * Right-handed rotation about the z axis, with the same zero-angle shortcut.
		 */
		private static Vec3 rotateZ(Vec3 value, double radians) {
			if (radians == 0.0D) {
				return value;
			}
			double cos = Math.cos(radians);
			double sin = Math.sin(radians);
			return new Vec3(value.x * cos - value.y * sin,
					value.x * sin + value.y * cos,
					value.z);
		}
	}

	private record VoxelHit(
			SculpturePart part,
			int bitX, int bitY, int bitZ,
			Direction face, double distanceSquared) {
		/**
		 * Neighbour cell across the hit face; DOWN adds one and UP subtracts one because y indices
		 * grow downward.
		 */
		GridTarget adjacent() {
			int x = bitX;
			int y = bitY;
			int z = bitZ;
			switch (face) {
				case WEST -> x -= 1;
				case EAST -> x += 1;
				case DOWN -> y += 1;
				case UP -> y -= 1;
				case NORTH -> z -= 1;
				case SOUTH -> z += 1;
			}
			return new GridTarget(part, x, y, z);
		}
	}

	/**
	 * Dummy box hit in the part's unposed frame, with squared distance from the local ray start.
	 */
	private record DummyHit(
			HumanPart part, Vec3 point,
			Direction face, double distanceSquared) {
	}

	/**
	 * Bit hit paired with the armor slot whose stack holds that design.
	 */
	private record EquippedVoxelHit(
			EquipmentSlot slot, VoxelHit hit) {
	}

	/**
	 * Bit position for a new bit, in the same global index space as VoxelHit.
	 */
	private record GridTarget(
			SculpturePart part, int bitX, int bitY, int bitZ) {
	}

}
