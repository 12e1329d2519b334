/*
 * Lets a player add and remove chisel-and-bits voxels on equipment worn by an animal sculpting
 * stand, and builds the preview and outline boxes used to draw that equipment's anatomy. Each
 * action turns the player's view into a ray in the stand's upright local space. The ray is then
 * moved into each part's design space through that part's DesignTransform. There it is tested
 * against the equipment's existing bits and against fixed anatomy ("dummy") boxes of occupied
 * slots. The nearer visible hit picks the slot, body part and bit cell, ArticulatedDesignEditor
 * performs the edit, and the edited stack is written back to the stand.
 */
package dev.obmevel.chiseledequipment.sculpting;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.ArticulatedDesign;
import dev.obmevel.chiseledequipment.design.ArticulatedDesignEditor;
import dev.obmevel.chiseledequipment.design.DesignCell;
import dev.obmevel.chiseledequipment.design.SculpturePart;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.entity.SculptingStandKind;

import java.util.ArrayList;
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

/**
 * Instance methods are the event callbacks that edit bits; the static methods serve previews and
 * outlines. No mutable state is shared, since both layout lists are unmodifiable.
 */
public final class AnimalSculptingHandler {
    /**
     * Read once when the class loads. A design cell holds BITS bits per axis, and global bit index
     * b begins at b * BIT_SIZE - 0.5 in design space.
     */
    private static final int BITS = StateEntrySize.current().getBitsPerBlockSide();
    private static final double BIT_SIZE = StateEntrySize.current().getSizePerBit();
    /**
     * Model space measures y downward. DesignTransform mirrors y around this value, so a model y
     * of 0.5 becomes a canonical y of 1.0 and back again.
     */
    private static final double MODEL_BASE_Y = 1.5;

    /**
     * Pivots are written in model pixels and rotate only about X. The horse head and tail are
     * tilted by PI/6, which is thirty degrees.
     */
    private static final BonePose HORSE_BODY = bone(0, 11, 5, 0);
    private static final BonePose HORSE_HEAD = bone(0, 4, -12, Math.PI / 6.0);
    private static final BonePose HORSE_LEFT_HIND_LEG = bone(4, 14, 7, 0);
    private static final BonePose HORSE_RIGHT_HIND_LEG = bone(-4, 14, 7, 0);
    private static final BonePose HORSE_LEFT_FRONT_LEG = bone(4, 14, -10, 0);
    private static final BonePose HORSE_RIGHT_FRONT_LEG = bone(-4, 14, -10, 0);
    private static final BonePose HORSE_TAIL = bone(0, -5, 2, Math.PI / 6.0);
    /**
     * Each design transform pairs a design origin, in blocks, with its bone chain listed parent
     * first.
     */
    private static final DesignTransform HORSE_HEAD_DESIGN = design(0, -0.5, 0.0625, HORSE_HEAD);
    private static final DesignTransform HORSE_NECK_DESIGN = design(0, 0, 0.0625, HORSE_HEAD);
    /**
     * Worked example: design point (0,0,0) plus this origin gives model (0,-0.1875,-0.375). The
     * body pivot (0,0.6875,0.3125) moves it to (0,0.5,-0.0625), and the y mirror gives canonical
     * (0,1.0,-0.0625).
     */
    private static final DesignTransform HORSE_BODY_DESIGN = design(0, -0.1875, -0.375, HORSE_BODY);
    private static final DesignTransform HORSE_LEFT_HIND_LEG_DESIGN = design(0, 0.3125, 0, HORSE_LEFT_HIND_LEG);
    private static final DesignTransform HORSE_RIGHT_HIND_LEG_DESIGN = design(0, 0.3125, 0, HORSE_RIGHT_HIND_LEG);
    private static final DesignTransform HORSE_LEFT_FRONT_LEG_DESIGN = design(0, 0.3125, 0, HORSE_LEFT_FRONT_LEG);
    private static final DesignTransform HORSE_RIGHT_FRONT_LEG_DESIGN = design(0, 0.3125, 0, HORSE_RIGHT_FRONT_LEG);
    /**
     * The body bone comes first, so toCanonical applies the tail's rotation and pivot before the
     * body's, nesting the tail inside the body frame.
     */
    private static final DesignTransform HORSE_TAIL_DESIGN = design(0, 0.4375, 0.125, HORSE_BODY, HORSE_TAIL);

    private static final BonePose WOLF_HEAD = bone(-1, 13.5, -7, 0);
    /**
     * The wolf body and upper body are turned a quarter turn about X; the tail is tilted 0.45
     * radians.
     */
    private static final BonePose WOLF_BODY = bone(0, 14, 2, Math.PI / 2.0);
    private static final BonePose WOLF_UPPER_BODY = bone(-1, 14, -3, Math.PI / 2.0);
    private static final BonePose WOLF_LEFT_HIND_LEG = bone(0.5, 16, 7, 0);
    private static final BonePose WOLF_RIGHT_HIND_LEG = bone(-2.5, 16, 7, 0);
    private static final BonePose WOLF_LEFT_FRONT_LEG = bone(0.5, 16, -4, 0);
    private static final BonePose WOLF_RIGHT_FRONT_LEG = bone(-2.5, 16, -4, 0);
    private static final BonePose WOLF_TAIL = bone(-1, 12, 8, 0.45);
    private static final DesignTransform WOLF_HEAD_DESIGN = design(0, 0, -0.0625, WOLF_HEAD);
    private static final DesignTransform WOLF_NECK_DESIGN = design(0.0625, 0, 0, WOLF_UPPER_BODY);
    private static final DesignTransform WOLF_BODY_DESIGN = design(0, 0.25, 0, WOLF_BODY);
    private static final DesignTransform WOLF_LEFT_HIND_LEG_DESIGN = design(0, 0.25, 0, WOLF_LEFT_HIND_LEG);
    private static final DesignTransform WOLF_RIGHT_HIND_LEG_DESIGN = design(0, 0.25, 0, WOLF_RIGHT_HIND_LEG);
    private static final DesignTransform WOLF_LEFT_FRONT_LEG_DESIGN = design(0, 0.25, 0, WOLF_LEFT_FRONT_LEG);
    private static final DesignTransform WOLF_RIGHT_FRONT_LEG_DESIGN = design(0, 0.25, 0, WOLF_RIGHT_FRONT_LEG);
    private static final DesignTransform WOLF_TAIL_DESIGN = design(0, 0.25, 0, WOLF_TAIL);

    /**
     * Must stay below every transform constant, because static fields initialise in text order and
     * both factories read those constants.
     */
    private static final List<AnimalPart> HORSE_PARTS = createHorseParts();
    private static final List<AnimalPart> WOLF_PARTS = createWolfParts();

    /**
     * Model boxes, given in model pixels, are converted to local bounding
     * volumes relative to each part's design origin.
     */
    private static List<AnimalPart> createHorseParts() {
        // The saddle layout holds head, neck and one body box. The body-slot layout repeats the
        // same head and neck boxes and adds a larger body, four legs and a tail.
        ArrayList<AnimalPart> parts = new ArrayList<>();
        addHorseHeadAndNeck(parts, EquipmentSlot.SADDLE);
        // Worked example: after dividing by 16 and subtracting the origin, this box spans
        // (-0.34375,-0.34375,-0.21875) to (0.34375,0.28125,0.40625) in body design space.
        parts.add(partLocal(SculpturePart.HORSE_BODY, EquipmentSlot.SADDLE, HORSE_BODY_DESIGN,
                modelBox(-5.5, -8.5, -9.5, 5.5, 1.5, 0.5, HORSE_BODY_DESIGN)));

        addHorseHeadAndNeck(parts, EquipmentSlot.BODY);
        parts.add(partLocal(SculpturePart.HORSE_BODY, EquipmentSlot.BODY, HORSE_BODY_DESIGN,
                modelBox(-5.0, -8.0, -17.0, 5.0, 2.0, 5.0, HORSE_BODY_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_FRONT_LEFT_LEG, EquipmentSlot.BODY, HORSE_LEFT_FRONT_LEG_DESIGN,
                modelBox(-3.0, -1.0, -1.9, 1.0, 10.0, 2.1, HORSE_LEFT_FRONT_LEG_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_FRONT_RIGHT_LEG, EquipmentSlot.BODY, HORSE_RIGHT_FRONT_LEG_DESIGN,
                modelBox(-1.0, -1.0, -1.9, 3.0, 10.0, 2.1, HORSE_RIGHT_FRONT_LEG_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_BACK_LEFT_LEG, EquipmentSlot.BODY, HORSE_LEFT_HIND_LEG_DESIGN,
                modelBox(-3.0, -1.0, -1.0, 1.0, 10.0, 3.0, HORSE_LEFT_HIND_LEG_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_BACK_RIGHT_LEG, EquipmentSlot.BODY, HORSE_RIGHT_HIND_LEG_DESIGN,
                modelBox(-1.0, -1.0, -1.0, 3.0, 10.0, 3.0, HORSE_RIGHT_HIND_LEG_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_TAIL, EquipmentSlot.BODY, HORSE_TAIL_DESIGN,
                modelBox(-1.5, 0.0, 0.0, 1.5, 14.0, 4.0, HORSE_TAIL_DESIGN)));
        // One unmodifiable list is shared by every horse stand.
        return List.copyOf(parts);
    }

    /**
     * Adds four head boxes on HORSE_HEAD_DESIGN and one neck box on HORSE_NECK_DESIGN. Both
     * transforms hang from the same head bone but have different origins.
     */
    private static void addHorseHeadAndNeck(List<AnimalPart> parts, EquipmentSlot slot) {
        parts.add(partLocal(SculpturePart.HORSE_HEAD, slot, HORSE_HEAD_DESIGN,
                modelBox(-3.0, -11.0, -2.0, 3.0, -6.0, 5.0, HORSE_HEAD_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_HEAD, slot, HORSE_HEAD_DESIGN,
                modelBox(-2.0, -11.0, -7.0, 2.0, -6.0, -2.0, HORSE_HEAD_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_HEAD, slot, HORSE_HEAD_DESIGN,
                modelBox(-2.55, -13.0, 4.0, -0.55, -10.0, 5.0, HORSE_HEAD_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_HEAD, slot, HORSE_HEAD_DESIGN,
                modelBox(0.55, -13.0, 4.0, 2.55, -10.0, 5.0, HORSE_HEAD_DESIGN)));
        parts.add(partLocal(SculpturePart.HORSE_NECK, slot, HORSE_NECK_DESIGN,
                modelBox(-2.05, -6.0, -2.0, 1.95, 6.0, 5.0, HORSE_NECK_DESIGN)));
    }

    /**
     * Every wolf entry uses the BODY slot, so on a wolf stand only body equipment can be raycast
     * or outlined.
     */
    private static List<AnimalPart> createWolfParts() {
        return List.of(
                partLocal(SculpturePart.WOLF_HEAD, EquipmentSlot.BODY, WOLF_HEAD_DESIGN,
                        modelBox(-2.0, -3.0, -2.0, 4.0, 3.0, 2.0, WOLF_HEAD_DESIGN)),
                partLocal(SculpturePart.WOLF_HEAD, EquipmentSlot.BODY, WOLF_HEAD_DESIGN,
                        modelBox(-0.5, 0.0, -5.0, 2.5, 3.0, -1.0, WOLF_HEAD_DESIGN)),
                partLocal(SculpturePart.WOLF_HEAD, EquipmentSlot.BODY, WOLF_HEAD_DESIGN,
                        modelBox(-2.0, -5.0, 0.0, 0.0, -3.0, 1.0, WOLF_HEAD_DESIGN)),
                partLocal(SculpturePart.WOLF_HEAD, EquipmentSlot.BODY, WOLF_HEAD_DESIGN,
                        modelBox(2.0, -5.0, 0.0, 4.0, -3.0, 1.0, WOLF_HEAD_DESIGN)),
                partLocal(SculpturePart.WOLF_NECK, EquipmentSlot.BODY, WOLF_NECK_DESIGN,
                        modelBox(-3.0, -3.0, -3.0, 5.0, 3.0, 4.0, WOLF_NECK_DESIGN)),
                partLocal(SculpturePart.WOLF_BODY, EquipmentSlot.BODY, WOLF_BODY_DESIGN,
                        modelBox(-3.0, -2.0, -3.0, 3.0, 7.0, 3.0, WOLF_BODY_DESIGN)),
                partLocal(SculpturePart.WOLF_FRONT_LEFT_LEG, EquipmentSlot.BODY, WOLF_LEFT_FRONT_LEG_DESIGN,
                        modelBox(0.0, 0.0, -1.0, 2.0, 8.0, 1.0, WOLF_LEFT_FRONT_LEG_DESIGN)),
                partLocal(SculpturePart.WOLF_FRONT_RIGHT_LEG, EquipmentSlot.BODY, WOLF_RIGHT_FRONT_LEG_DESIGN,
                        modelBox(0.0, 0.0, -1.0, 2.0, 8.0, 1.0, WOLF_RIGHT_FRONT_LEG_DESIGN)),
                partLocal(SculpturePart.WOLF_BACK_LEFT_LEG, EquipmentSlot.BODY, WOLF_LEFT_HIND_LEG_DESIGN,
                        modelBox(0.0, 0.0, -1.0, 2.0, 8.0, 1.0, WOLF_LEFT_HIND_LEG_DESIGN)),
                partLocal(SculpturePart.WOLF_BACK_RIGHT_LEG, EquipmentSlot.BODY, WOLF_RIGHT_HIND_LEG_DESIGN,
                        modelBox(0.0, 0.0, -1.0, 2.0, 8.0, 1.0, WOLF_RIGHT_HIND_LEG_DESIGN)),
                partLocal(SculpturePart.WOLF_TAIL, EquipmentSlot.BODY, WOLF_TAIL_DESIGN,
                        modelBox(0.0, 0.0, -1.0, 2.0, 8.0, 1.0, WOLF_TAIL_DESIGN)));
    }

    /**
     * Places one bit of the held bit item's material, either against the face of the bit looked at
     * or just outside the anatomy box that was hit. This runs only for wolf stands.
     */
    public void onInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!(event.getTarget() instanceof SculptingStandEntity stand)
                || stand.kind() != SculptingStandKind.WOLF
                || !(event.getItemStack().getItem() instanceof IBitItem bitItem)) {
            return;
        }
        // The ray aims through the clicked point on the stand instead of along the look vector.
        // The point is the event's local position offset by the stand's position.
        Ray ray = rayInStandSpace(event.getEntity(), stand, stand.position().add(event.getLocalPos()));
        EquippedVoxelHit equippedHit = raycastAnyEquipment(stand, ray).orElse(null);
        DummyHit dummyHit = raycastDummy(stand, ray).orElse(null);
        // A dummy box lying in front of the nearest equipment bit hides that bit, so the dummy hit
        // then decides the target.
        equippedHit = visibleEquipmentHit(equippedHit, dummyHit);
        if (equippedHit == null && dummyHit == null) return;
        // When an equipment hit is still visible it decides both the slot and the starting part.
        EquipmentSlot slot = equippedHit != null ? equippedHit.slot() : dummyHit.part().slot();
        SculpturePart initialPart = equippedHit != null ? equippedHit.hit().part() : dummyHit.part().part();

        // Cancelled on both sides before the client returns, so neither side runs the default
        // entity interaction for this click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getLevel().isClientSide()) return;

        ItemStack equipment = stand.getEquipmentForSlot(slot);
        if (equipment.isEmpty()) return;
        BlockInformation material = bitItem.getBlockInformation(event.getItemStack());
        IBitInventory inventory = IBitInventoryManager.getInstance().create(event.getEntity());
        // Creative players skip the bit check. Extraction waits until addBit succeeds, so a
        // rejected placement costs nothing.
        if (!event.getEntity().getAbilities().instabuild && !inventory.canExtractOne(material)) {
            show(event.getEntity(), "chiseled_equipment.sculpting.no_bits");
            return;
        }

        ArticulatedDesignEditor.ensureDesign(equipment, initialPart);
        VoxelHit existing = equippedHit == null ? null : equippedHit.hit();
        // Against an existing bit, the new bit goes one step out along the hit face. Against a
        // dummy box, it is derived from the surface point.
        GridTarget grid = existing == null ? gridFromDummyHit(dummyHit) : existing.adjacent();
        ArticulatedDesignEditor.EditResult result =
                ArticulatedDesignEditor.addBit(equipment, grid.part(), grid.bitX(), grid.bitY(), grid.bitZ(), material);
        if (!result.changed()) {
            showFailure(event.getEntity(), result.failure());
            return;
        }
        // The material is taken only after the design changed.
        if (!event.getEntity().getAbilities().instabuild) inventory.extractOne(material);
        // Stores the edited stack back on the stand in its slot.
        stand.setEquipmentForSlot(slot, equipment);
        showPart(event.getEntity(), grid.part());
    }

    /**
     * Removes the bit under the player's view from sculpted equipment when a wolf stand is
     * attacked with a chiseling item in the main hand.
     */
    public void onAttack(AttackEntityEvent event) {
        if (!(event.getTarget() instanceof SculptingStandEntity stand)
                || stand.kind() != SculptingStandKind.WOLF
                || !(event.getEntity().getMainHandItem().getItem() instanceof IChiselingItem)) {
            return;
        }
        // The attack event carries no hit point, so the ray follows the look vector.
        Ray ray = rayInStandSpace(event.getEntity(), stand);
        EquippedVoxelHit equippedHit = raycastAnyEquipment(stand, ray).orElse(null);
        DummyHit dummyHit = raycastDummy(stand, ray).orElse(null);
        equippedHit = visibleEquipmentHit(equippedHit, dummyHit);
        EquipmentSlot slot = equippedHit != null ? equippedHit.slot() : dummyHit == null ? null : dummyHit.part().slot();
        ItemStack equipment = slot == null ? ItemStack.EMPTY : stand.getEquipmentForSlot(slot);
        // Returns without cancelling when nothing sculpted lies under the ray, so the attack goes
        // ahead normally.
        if (equipment.isEmpty() || !ChiseledEquipment.isSculpted(equipment)) return;
        event.setCanceled(true);
        if (event.getEntity().level().isClientSide()) return;
        // A non-empty stack here means a slot was found, which needs at least one hit, so dummyHit
        // is non-null whenever equippedHit is null.
        SculpturePart initialPart = equippedHit != null ? equippedHit.hit().part() : dummyHit.part().part();
        ArticulatedDesignEditor.ensureDesign(equipment, initialPart);
        VoxelHit hit = equippedHit == null ? null : equippedHit.hit();
        // A dummy-only hit means the ray met the anatomy box before any bit, so there is nothing
        // to remove.
        if (hit == null) {
            show(event.getEntity(), "chiseled_equipment.sculpting.no_pixel");
            return;
        }
        ArticulatedDesignEditor.EditResult result = ArticulatedDesignEditor.removeBit(
                equipment, hit.part(), hit.bitX(), hit.bitY(), hit.bitZ());
        if (!result.changed()) {
            showFailure(event.getEntity(), result.failure());
            return;
        }
        // In survival, the removed material goes back to the player's bit inventory, or is dropped
        // if it does not fit, and the chisel takes one point of damage.
        if (!event.getEntity().getAbilities().instabuild) {
            IBitInventoryManager.getInstance().create(event.getEntity()).insertOrDiscard(result.material(), 1);
            event.getEntity().getMainHandItem().hurtAndBreak(1, event.getEntity(), InteractionHand.MAIN_HAND);
        }
        stand.setEquipmentForSlot(slot, equipment);
        showPart(event.getEntity(), hit.part());
    }

    /**
     * The target box is in design space. Each corner is mapped through the part's transform to
     * canonical space and then into the world.
     */
    public static Optional<SculptingPreview> preview(Player player, SculptingStandEntity stand, Vec3 interactionPoint) {
        return previewTarget(player, stand, interactionPoint).map(target -> SculptingPreview.fromBox(target.box(),
                point -> SculptingTransform.toWorld(stand, target.part().transform().toCanonical(point))));
    }

    /**
     * Returns the part and its design-space box without mapping, leaving placement to the caller.
     */
    public static Optional<ModelPreview> modelPreview(Player player, SculptingStandEntity stand, Vec3 interactionPoint) {
        return previewTarget(player, stand, interactionPoint)
                .map(target -> new ModelPreview(target.part().part(), target.box()));
    }

    /**
     * Uses the same targeting as onInteractSpecific but with no item check, bit check or edit, so
     * the preview marks where a placed bit would land.
     */
    private static Optional<PreviewTarget> previewTarget(Player player, SculptingStandEntity stand,
            Vec3 interactionPoint) {
        if (stand.kind() != SculptingStandKind.WOLF) return Optional.empty();
        Ray ray = rayInStandSpace(player, stand, interactionPoint);
        EquippedVoxelHit equippedHit = raycastAnyEquipment(stand, ray).orElse(null);
        DummyHit dummyHit = raycastDummy(stand, ray).orElse(null);
        equippedHit = visibleEquipmentHit(equippedHit, dummyHit);
        if (equippedHit == null && dummyHit == null) return Optional.empty();
        EquipmentSlot slot = equippedHit != null ? equippedHit.slot() : dummyHit.part().slot();
        if (stand.getEquipmentForSlot(slot).isEmpty()) return Optional.empty();
        VoxelHit existing = equippedHit == null ? null : equippedHit.hit();
        GridTarget grid = existing == null ? gridFromDummyHit(dummyHit) : existing.adjacent();
        // Every layout entry with the same part and slot uses the same transform, so the first
        // match is enough.
        AnimalPart part = layouts(stand).stream()
                .filter(candidate -> candidate.part() == grid.part() && candidate.slot() == slot).findFirst().orElse(null);
        return part == null ? Optional.empty() : Optional.of(new PreviewTarget(part, bitBox(grid.bitX(), grid.bitY(), grid.bitZ())));
    }

    /**
     * Gives one outline for each distinct dummy box of an equipped slot, mapped into world space.
     */
    public static List<SculptingPreview> anatomyOutlines(SculptingStandEntity stand) {
        ArrayList<SculptingPreview> previews = new ArrayList<>();
        for (AnimalPart part : outlinedParts(stand)) {
            previews.add(SculptingPreview.fromBox(part.localDummyBox(),
                    point -> SculptingTransform.toWorld(stand, part.transform().toCanonical(point))));
        }
        return List.copyOf(previews);
    }

    public static List<ModelPreview> modelAnatomyOutlines(SculptingStandEntity stand) {
        return outlinedParts(stand).stream().map(part -> new ModelPreview(part.part(), part.localDummyBox())).toList();
    }

    /**
     * Human stands get no outlines. Example: a horse wearing both saddle and body equipment gets
     * each head and neck box once, but both body boxes, since their bounds differ.
     */
    private static List<AnimalPart> outlinedParts(SculptingStandEntity stand) {
        if (stand.kind() == SculptingStandKind.HUMAN) return List.of();
        ArrayList<AnimalPart> outlined = new ArrayList<>();
        for (AnimalPart part : layouts(stand)) {
            if (!stand.getEquipmentForSlot(part.slot()).isEmpty()
                    && outlined.stream().noneMatch(existing -> sameVolume(existing, part))) {
                outlined.add(part);
            }
        }
        return List.copyOf(outlined);
    }

    /**
     * Exact comparison is enough because duplicate boxes come from identical modelBox calls on the
     * same constants.
     */
    private static boolean sameVolume(AnimalPart first, AnimalPart second) {
        AABB a = first.localDummyBox();
        AABB b = second.localDummyBox();
        return first.part() == second.part() && first.transform().equals(second.transform())
                && Double.compare(a.minX, b.minX) == 0 && Double.compare(a.minY, b.minY) == 0
                && Double.compare(a.minZ, b.minZ) == 0 && Double.compare(a.maxX, b.maxX) == 0
                && Double.compare(a.maxY, b.maxY) == 0 && Double.compare(a.maxZ, b.maxZ) == 0;
    }

    /**
     * Any kind other than horse gets the wolf layout. Every caller either checked for a wolf stand
     * first or excluded human stands.
     */
    private static List<AnimalPart> layouts(SculptingStandEntity stand) {
        return stand.kind() == SculptingStandKind.HORSE ? HORSE_PARTS : WOLF_PARTS;
    }

    /**
     * Horse stands test saddle, then body; other stands test body only. The nearest hit wins, and
     * a tie keeps the earlier slot.
     */
    private static Optional<EquippedVoxelHit> raycastAnyEquipment(SculptingStandEntity stand, Ray ray) {
        EquippedVoxelHit closest = null;
        List<EquipmentSlot> slots = stand.kind() == SculptingStandKind.HORSE
                ? List.of(EquipmentSlot.SADDLE, EquipmentSlot.BODY)
                : List.of(EquipmentSlot.BODY);
        for (EquipmentSlot slot : slots) {
            ItemStack stack = stand.getEquipmentForSlot(slot);
            if (stack.isEmpty()) continue;
            VoxelHit hit = raycastDesign(stack, layouts(stand), slot, ray).orElse(null);
            if (hit != null && (closest == null || hit.distanceSquared() < closest.hit().distanceSquared())) {
                closest = new EquippedVoxelHit(slot, hit);
            }
        }
        return Optional.ofNullable(closest);
    }

    /**
     * Drops the equipment hit only when the dummy hit is nearer by more than 1.0e-9, so ties
     * favour the equipment. Distances from different parts compare fairly because each transform
     * only rotates, translates and mirrors y, and none of these change lengths.
     */
    private static EquippedVoxelHit visibleEquipmentHit(EquippedVoxelHit equippedHit, DummyHit dummyHit) {
        if (equippedHit == null || dummyHit == null) return equippedHit;
        return dummyHit.distanceSquared() + 1.0e-9 < equippedHit.hit().distanceSquared() ? null : equippedHit;
    }

    /**
     * AABB.clip returns the point where the segment enters a box. The nearest entry across all
     * occupied parts wins, and faceAt names the face it entered through.
     */
    private static Optional<DummyHit> raycastDummy(SculptingStandEntity stand, Ray ray) {
        DummyHit closest = null;
        for (AnimalPart part : layouts(stand)) {
            if (stand.getEquipmentForSlot(part.slot()).isEmpty()) continue;
            Ray localRay = part.transform().toDesign(ray);
            Optional<Vec3> clipped = part.localDummyBox().clip(localRay.start(), localRay.end());
            if (clipped.isEmpty()) continue;
            Vec3 point = clipped.get();
            double distance = point.distanceToSqr(localRay.start());
            if (closest == null || distance < closest.distanceSquared()) {
                closest = new DummyHit(part, point, faceAt(part.localDummyBox(), point), distance);
            }
        }
        return Optional.ofNullable(closest);
    }

    /**
     * Builds one box per non-air state entry of each design cell. Cell offsets are whole blocks,
     * and the -0.5 centres cell 0 on the design origin, matching bitBox and gridFromDummyHit.
     */
    private static Optional<VoxelHit> raycastDesign(ItemStack stack, List<AnimalPart> layouts, EquipmentSlot slot,
            Ray ray) {
        ArticulatedDesign design = stack.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
        if (design == null) return Optional.empty();
        VoxelHit closest = null;
        for (AnimalPart part : layouts) {
            if (part.slot() != slot) continue;
            Ray localRay = part.transform().toDesign(ray);
            for (DesignCell cell : design.part(part.part()).cells()) {
                for (IStateEntryInfo entry : cell.snapshot().stream().toList()) {
                    if (entry.getBlockInformation().isAir()) continue;
                    Vec3 from = entry.getStartPoint();
                    Vec3 to = entry.getEndPoint();
                    AABB box = new AABB(cell.offset().getX() + from.x - 0.5, cell.offset().getY() + from.y - 0.5,
                            cell.offset().getZ() + from.z - 0.5, cell.offset().getX() + to.x - 0.5,
                            cell.offset().getY() + to.y - 0.5, cell.offset().getZ() + to.z - 0.5);
                    Optional<Vec3> clipped = box.clip(localRay.start(), localRay.end());
                    if (clipped.isEmpty()) continue;
                    Vec3 point = clipped.get();
                    double distance = point.distanceToSqr(localRay.start());
                    if (closest == null || distance < closest.distanceSquared()) {
                        // The global bit index is the cell offset times BITS plus the bit within
                        // the cell, taken from the entry's start point. With 16 bits per side,
                        // cell x -1 and from.x 0.25 give -16 + 4 = -12.
                        closest = new VoxelHit(part.part(),
                                cell.offset().getX() * BITS + bitIndex(from.x),
                                cell.offset().getY() * BITS + bitIndex(from.y),
                                cell.offset().getZ() * BITS + bitIndex(from.z),
                                faceAt(box, point), distance);
                    }
                }
            }
        }
        return Optional.ofNullable(closest);
    }

    /**
     * With BIT_SIZE 1/16, a hit on the east face at x 0.25 floors 0.75 / 0.0625 to 12, the bit
     * just outside. A hit on the west face at x -0.25 floors to 4, the first bit inside, so the
     * switch steps back to 3.
     */
    private static GridTarget gridFromDummyHit(DummyHit hit) {
        Vec3 point = hit.point();
        int x = floorBit(point.x + 0.5);
        int y = floorBit(point.y + 0.5);
        int z = floorBit(point.z + 0.5);
        switch (hit.face()) {
            case WEST -> x--;
            case DOWN -> y--;
            case NORTH -> z--;
            default -> {}
        }
        return new GridTarget(hit.part().part(), x, y, z);
    }

    /**
     * Reverses the grid mapping. With BIT_SIZE 1/16, bit 12 spans design x 0.25 to 0.3125.
     */
    private static AABB bitBox(int bitX, int bitY, int bitZ) {
        double minX = bitX * BIT_SIZE - 0.5;
        double minY = bitY * BIT_SIZE - 0.5;
        double minZ = bitZ * BIT_SIZE - 0.5;
        return new AABB(minX, minY, minZ, minX + BIT_SIZE, minY + BIT_SIZE, minZ + BIT_SIZE);
    }

    private static Ray rayInStandSpace(Player player, SculptingStandEntity stand) {
        Vec3 start = player.getEyePosition();
        // The segment reaches one block beyond the player's entity interaction range.
        Vec3 end = start.add(player.getViewVector(1).scale(player.entityInteractionRange() + 1.0));
        return rayInStandSpace(stand, start, end);
    }

    private static Ray rayInStandSpace(Player player, SculptingStandEntity stand, Vec3 interactionPoint) {
        Vec3 start = player.getEyePosition();
        Vec3 direction = interactionPoint.subtract(start);
        // A clicked point at the eye would leave normalize nothing to scale, so the look direction
        // is used instead.
        if (direction.lengthSqr() < 1.0e-12) return rayInStandSpace(player, stand);
        Vec3 end = start.add(direction.normalize().scale(player.entityInteractionRange() + 1.0));
        return rayInStandSpace(stand, start, end);
    }

    /**
     * Converting both ends keeps the ray a finite segment, which is what AABB.clip tests.
     */
    private static Ray rayInStandSpace(SculptingStandEntity stand, Vec3 start, Vec3 end) {
        return new Ray(SculptingTransform.toUprightLocal(stand, start),
                SculptingTransform.toUprightLocal(stand, end));
    }

    private static AnimalPart partLocal(SculpturePart part, EquipmentSlot slot, DesignTransform transform,
            AABB localDummyBox) {
        return new AnimalPart(part, slot, transform, localDummyBox);
    }

    /**
     * Boxes are in the bone's own frame, so only the pixel-to-block scale and the origin shift
     * apply here; bone rotations are handled by the ray transform.
     */
    private static AABB modelBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ,
            DesignTransform transform) {
        return new AABB(minX / 16.0 - transform.origin().x, minY / 16.0 - transform.origin().y,
                minZ / 16.0 - transform.origin().z, maxX / 16.0 - transform.origin().x,
                maxY / 16.0 - transform.origin().y, maxZ / 16.0 - transform.origin().z);
    }

    /**
     * The varargs chain becomes an unmodifiable list, parent bone first.
     */
    private static DesignTransform design(double x, double y, double z, BonePose... chain) {
        return new DesignTransform(new Vec3(x, y, z), List.of(chain));
    }

    /**
     * Example: WOLF_HEAD's pixels (-1, 13.5, -7) become pivot (-0.0625, 0.84375, -0.4375). Y and Z
     * rotations are always zero here.
     */
    private static BonePose bone(double xPixels, double yPixels, double zPixels, double rotationX) {
        return new BonePose(new Vec3(xPixels / 16.0, yPixels / 16.0, zPixels / 16.0), rotationX, 0.0, 0.0);
    }

    /**
     * The small bias keeps a start point that lands just under a bit boundary through rounding
     * from flooring into the lower bit. The clamp keeps the result within one cell.
     */
    private static int bitIndex(double coordinate) {
        return Math.max(0, Math.min(BITS - 1, (int) Math.floor(coordinate * BITS + 1.0e-7)));
    }

    /**
     * Unclamped, because dummy-derived coordinates may fall in any cell, negative ones included.
     */
    private static int floorBit(double coordinate) {
        return (int) Math.floor(coordinate / BIT_SIZE + 1.0e-7);
    }

    /**
     * The face is the box side nearest the point. Only a strictly smaller distance replaces best,
     * so ties go to the earlier side in the order WEST, EAST, DOWN, UP, NORTH, SOUTH.
     */
    private static Direction faceAt(AABB box, Vec3 point) {
        double[] values = {
                Math.abs(point.x - box.minX), Math.abs(point.x - box.maxX),
                Math.abs(point.y - box.minY), Math.abs(point.y - box.maxY),
                Math.abs(point.z - box.minZ), Math.abs(point.z - box.maxZ)
        };
        int best = 0;
        for (int index = 1; index < values.length; index++) {
            if (values[index] < values[best]) best = index;
        }
        return switch (best) {
            case 0 -> Direction.WEST;
            case 1 -> Direction.EAST;
            case 2 -> Direction.DOWN;
            case 3 -> Direction.UP;
            case 4 -> Direction.NORTH;
            default -> Direction.SOUTH;
        };
    }

    /**
     * Right-handed rotation about X; (0,1,0) turned by PI/2 becomes about (0,0,1). A zero angle
     * returns the input and skips the trigonometry.
     */
    private static Vec3 rotateX(Vec3 value, double angle) {
        if (angle == 0.0) return value;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Vec3(value.x, value.y * cos - value.z * sin, value.y * sin + value.z * cos);
    }

    /**
     * Right-handed rotation about Y; (1,0,0) turned by PI/2 becomes about (0,0,-1).
     */
    private static Vec3 rotateY(Vec3 value, double angle) {
        if (angle == 0.0) return value;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Vec3(value.x * cos + value.z * sin, value.y, -value.x * sin + value.z * cos);
    }

    /**
     * Right-handed rotation about Z; (1,0,0) turned by PI/2 becomes about (0,1,0).
     */
    private static Vec3 rotateZ(Vec3 value, double angle) {
        if (angle == 0.0) return value;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Vec3(value.x * cos - value.y * sin, value.x * sin + value.y * cos, value.z);
    }

    /**
     * Sends an overlay message naming the edited part, to server players only.
     */
    private static void showPart(Player player, SculpturePart part) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendOverlayMessage(Component.translatable("chiseled_equipment.sculpting.part",
                    Component.translatable("chiseled_equipment.part." + part.serializedName())));
        }
    }

    /**
     * Any failure not listed falls back to the invalid message.
     */
    private static void showFailure(Player player, ArticulatedDesignEditor.Failure failure) {
        show(player, switch (failure) {
            case OUTSIDE_LIMIT -> "chiseled_equipment.sculpting.limit";
            case OCCUPIED -> "chiseled_equipment.sculpting.occupied";
            case EMPTY -> "chiseled_equipment.sculpting.no_pixel";
            default -> "chiseled_equipment.sculpting.invalid";
        });
    }

    /**
     * Client-side player objects receive nothing.
     */
    private static void show(Player player, String key) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendOverlayMessage(Component.translatable(key));
        }
    }

    /**
     * Its frame depends on the stage: first stand-upright space, then one part's design space.
     */
    private record Ray(Vec3 start, Vec3 end) {}

    /**
     * One anatomy box in the design space of its transform, tied to the slot whose equipment it
     * belongs to.
     */
    private record AnimalPart(SculpturePart part, EquipmentSlot slot, DesignTransform transform, AABB localDummyBox) {}
    public record ModelPreview(SculpturePart part, AABB box) {}
    private record PreviewTarget(AnimalPart part, AABB box) {}
    private record GridTarget(SculpturePart part, int bitX, int bitY, int bitZ) {}
    private record EquippedVoxelHit(EquipmentSlot slot, VoxelHit hit) {}

    /**
     * toCanonical adds the origin, applies bones from child back to parent, then mirrors y.
     * toDesign undoes those steps in reverse order, so the two round-trip a point.
     */
    private record DesignTransform(Vec3 origin, List<BonePose> chain) {
        Vec3 toCanonical(Vec3 designPoint) {
            Vec3 modelPoint = designPoint.add(origin);
            for (int index = chain.size() - 1; index >= 0; index--) {
                modelPoint = chain.get(index).forward(modelPoint);
            }
            return new Vec3(modelPoint.x, MODEL_BASE_Y - modelPoint.y, modelPoint.z);
        }

        Vec3 toDesign(Vec3 canonicalPoint) {
            Vec3 modelPoint = new Vec3(canonicalPoint.x, MODEL_BASE_Y - canonicalPoint.y, canonicalPoint.z);
            for (BonePose bone : chain) modelPoint = bone.inverse(modelPoint);
            return modelPoint.subtract(origin);
        }

        Ray toDesign(Ray ray) {
            return new Ray(toDesign(ray.start()), toDesign(ray.end()));
        }
    }

    /**
     * forward rotates about X, then Y, then Z, then adds the pivot. inverse subtracts the pivot
     * and undoes the rotations in reverse order with negated angles.
     */
    private record BonePose(Vec3 pivot, double rotationX, double rotationY, double rotationZ) {
        Vec3 forward(Vec3 point) {
            Vec3 result = rotateX(point, rotationX);
            result = rotateY(result, rotationY);
            result = rotateZ(result, rotationZ);
            return result.add(pivot);
        }

        Vec3 inverse(Vec3 point) {
            Vec3 result = point.subtract(pivot);
            result = rotateZ(result, -rotationZ);
            result = rotateY(result, -rotationY);
            return rotateX(result, -rotationX);
        }
    }

    private record DummyHit(AnimalPart part, Vec3 point, Direction face, double distanceSquared) {}
    /**
     * adjacent moves one bit along the hit face's normal; an UP hit on bit (3,5,2) targets
     * (3,6,2).
     */
    private record VoxelHit(SculpturePart part, int bitX, int bitY, int bitZ, Direction face, double distanceSquared) {
        GridTarget adjacent() {
            return new GridTarget(part, bitX + face.getStepX(), bitY + face.getStepY(), bitZ + face.getStepZ());
        }
    }
}
