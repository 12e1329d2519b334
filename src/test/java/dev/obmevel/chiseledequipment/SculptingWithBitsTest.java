/*
 * Exercises adding and removing single bits on items worn by sculpting stands: a bit stack used on
 * a stand sets a bit in the aimed part of the worn item's design, a chisel hit removes one and
 * gives it back, and poses change where the parts are aimed at. Each test starts with a fresh
 * human stand at the origin wearing an iron helmet.
 */
package dev.obmevel.chiseledequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.design.ArticulatedDesign;
import dev.obmevel.chiseledequipment.design.SculpturePart;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import java.util.List;

import mod.chiselsandbits.api.multistate.accessor.IStateEntryInfo;
import mod.chiselsandbits.registrars.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SculptingWithBitsTest extends TestWorld {
    /**
     * Field initializers run after TestWorld's constructor, and JUnit makes a new instance for
     * each test, so every test gets its own level with this stand.
     */
    private final SculptingStandEntity human = place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
    private final ItemStack helmet = new ItemStack(Items.IRON_HELMET);

    SculptingWithBitsTest() {
        human.setItemSlot(EquipmentSlot.HEAD, helmet);
    }

    /**
     * Aims at a point offset from the stand's feet and uses the main hand on it.
     */
    private InteractionResult addBitAt(SculptingStandEntity stand, Vec3 offset) {
        lookAt(stand.position().add(offset));
        return player.interactOn(stand, InteractionHand.MAIN_HAND);
    }

    /**
     * Collects the bits a part holds: the design's cells are flattened through their snapshots and
     * air entries are dropped, so only placed bits remain.
     */
    private static List<IStateEntryInfo> bits(ItemStack stack, SculpturePart part) {
        ArticulatedDesign design = stack.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
        return design.part(part).cells().stream()
                .flatMap(cell -> cell.snapshot().stream().filter(bit -> !bit.getBlockInformation().isAir())).toList();
    }

    private static Component partMessage(SculpturePart part) {
        return Component.translatable("chiseled_equipment.sculpting.part", Component.translatable("chiseled_equipment.part." + part.serializedName()));
    }

    @Test
    void bitGoesOnTheHeadSideFacingThePlayerThenInFrontOfTheLast() {
        ItemStack held = hold(bits(STONE, 5));
        // Head height, 0.4 toward the player.
        assertEquals(InteractionResult.SUCCESS, addBitAt(human, new Vec3(0.0D, 1.75D, 0.4D)));
        ItemStack worn = human.getItemBySlot(EquipmentSlot.HEAD);
        List<IStateEntryInfo> placed = bits(worn, SculpturePart.HUMAN_HEAD);
        assertEquals(1, placed.size());
        assertEquals(STONE, placed.getFirst().getBlockInformation());
        // The first bit starts at local z 2/16; SculptingTransform negates world z, so a smaller
        // local z lies nearer the player on the +z side.
        assertEquals(2.0D / 16, placed.getFirst().getStartPoint().z, 1.0E-9D);
        // Exactly one of the five bits is spent.
        assertEquals(4, held.getCount());
        assertEquals(partMessage(SculpturePart.HUMAN_HEAD), player.lastOverlayMessage());
        addBitAt(human, new Vec3(0.0D, 1.75D, 0.4D));
        placed = bits(human.getItemBySlot(EquipmentSlot.HEAD), SculpturePart.HUMAN_HEAD);
        // The second bit starts at 1/16, one step nearer the player than the first.
        assertEquals(List.of(1.0D / 16, 2.0D / 16), placed.stream().map(bit -> bit.getStartPoint().z).toList());
    }

    @Test
    void withoutBitsNothingIsMadeAndCreativePaysNothing() {
        player.setItemSlot(EquipmentSlot.OFFHAND, bits(STONE, 1));
        lookAt(human.position().add(0.0D, 1.75D, 0.4D));
        // With one bit in the off hand, a survival player gets the no_bits message and the helmet
        // gets no design.
        player.interactOn(human, InteractionHand.OFF_HAND);
        assertEquals(Component.translatable("chiseled_equipment.sculpting.no_bits"), player.lastOverlayMessage());
        assertNull(human.getItemBySlot(EquipmentSlot.HEAD).get(ChiseledEquipment.ARTICULATED_DESIGN.get()));
        player.getAbilities().instabuild = true;
        // In creative the same use places the bit and leaves the off-hand count at one.
        player.interactOn(human, InteractionHand.OFF_HAND);
        assertEquals(1, bits(human.getItemBySlot(EquipmentSlot.HEAD), SculpturePart.HUMAN_HEAD).size());
        assertEquals(1, player.getOffhandItem().getCount());
    }

    @Test
    void upsideDownAndPosedLimbsMoveTheTargets() {
        hold(bits(STONE, 5));
        human.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        human.setSculptingPose(SculptingStandPose.T_POSE);
        // In T_POSE this point, 0.4 to the side at 1.55 high, reaches the left arm, whose bits are
        // stored on the chestplate.
        addBitAt(human, new Vec3(0.4D, 1.55D, 0.19D));
        assertEquals(1, bits(human.getItemBySlot(EquipmentSlot.CHEST), SculpturePart.HUMAN_LEFT_ARM).size());
        human.setSculptingPose(SculptingStandPose.HANDSTAND);
        // In HANDSTAND the head is reached near the ground, 0.25 above the feet.
        addBitAt(human, new Vec3(0.0D, 0.25D, 0.4D));
        assertEquals(1, bits(human.getItemBySlot(EquipmentSlot.HEAD), SculpturePart.HUMAN_HEAD).size());
    }

    @Test
    void chiselTakesTheBitBackAndKeepsTheStand() {
        hold(bits(STONE, 1));
        addBitAt(human, new Vec3(0.0D, 1.75D, 0.4D));
        ItemStack chisel = hold(new ItemStack(ModItems.CHISEL));
        // A hit with the chisel removes the bit instead of breaking the stand, damages the chisel
        // by one, returns a stone bit to the inventory and names the part.
        player.attack(human);
        assertTrue(bits(human.getItemBySlot(EquipmentSlot.HEAD), SculpturePart.HUMAN_HEAD).isEmpty());
        assertTrue(level.getEntities().contains(human));
        assertEquals(1, chisel.get(DataComponents.DAMAGE));
        assertTrue(player.getInventory().getNonEquipmentItems().stream()
                .anyMatch(stack -> ModItems.BIT.getBlockInformation(stack).equals(STONE) && stack.getCount() == 1));
        assertEquals(partMessage(SculpturePart.HUMAN_HEAD), player.lastOverlayMessage());
        // With no bit left there, the next chisel hit gives the no_pixel message.
        player.attack(human);
        assertEquals(Component.translatable("chiseled_equipment.sculpting.no_pixel"), player.lastOverlayMessage());
    }

    @Test
    void wolfStandTakesAndGivesBackBitsOnItsBodyParts() {
        SculptingStandEntity wolf = place(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        wolf.setBodyEquipment(new ItemStack(Items.WOLF_ARMOR));
        ItemStack held = hold(bits(STONE, 3));
        // 0.62 high and 0.5 toward the player reaches the wolf's head, whose bits are stored on
        // the body armor.
        assertEquals(InteractionResult.SUCCESS, addBitAt(wolf, new Vec3(0.0D, 0.62D, 0.5D)));
        assertEquals(1, bits(wolf.getBodyEquipment(), SculpturePart.WOLF_HEAD).size());
        assertEquals(2, held.getCount());
        assertEquals(partMessage(SculpturePart.WOLF_HEAD), player.lastOverlayMessage());
        ItemStack chisel = hold(new ItemStack(ModItems.CHISEL));
        player.attack(wolf);
        assertTrue(bits(wolf.getBodyEquipment(), SculpturePart.WOLF_HEAD).isEmpty());
        assertEquals(1, chisel.get(DataComponents.DAMAGE));
        // The chisel hit leaves the wolf stand in the level.
        assertFalse(level.getEntities().isEmpty());
    }
}
