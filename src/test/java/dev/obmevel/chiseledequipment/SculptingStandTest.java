/*
 * Exercises the sculpting stands as a player meets them: placing them from their items, cycling
 * and toggling poses with an empty hand, fitting and taking back equipment by the clicked height,
 * breaking with drops, saving and loading, and staying fixed in place. Each test gets a fresh
 * TestWorld level with stone at the origin and a survival player at (0.5, 1, 3.5) facing the stand
 * spot at (0.5, 1, 0.5).
 */
package dev.obmevel.chiseledequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.design.SculpturePart;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SculptingStandTest extends TestWorld {
    /**
     * TestWorld.place returns the last stand of the type in the level, so each call gives the
     * newest stand.
     */
    private SculptingStandEntity human() {
        return place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
    }

    /**
     * Aims at a point height blocks above the stand's feet and 0.4 toward the player, who stands
     * on the +z side, then uses the main hand on the stand; the tests vary height to reach
     * different slots.
     */
    private InteractionResult click(SculptingStandEntity stand, double height) {
        lookAt(stand.position().add(0.0D, height, 0.4D));
        return player.interactOn(stand, InteractionHand.MAIN_HAND);
    }

    /**
     * The item of each dropped item entity, in the level's entity order, so tests can assert the
     * order of drops.
     */
    private List<Item> drops() {
        return level.getEntities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).getItem().getItem()).toList();
    }

    @Test
    void standItemOnTopFacePlacesAStandAndUsesTheItem() {
        // A stack of two shows that one is used per placement.
        ItemStack held = hold(new ItemStack(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, 2));
        useOnTop(BlockPos.ZERO);
        SculptingStandEntity stand = (SculptingStandEntity) level.getEntities().getFirst();
        // The stand sits at the center of the origin block's top face: x and z at 0.5, y at 1.
        assertEquals(new Vec3(0.5D, 1.0D, 0.5D), stand.position());
        // Yaw 0 is expected even though the player looks with yaw 180.
        assertEquals(0.0F, stand.getYRot());
        assertEquals(1, held.getCount());
    }

    @Test
    void sideFacesAndBlockedSpotsSpawnNothing() {
        ItemStack held = hold(new ItemStack(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM));
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.MAIN_HAND, BlockPos.ZERO, Direction.NORTH));
        // Filling the space above the origin makes the top face fail too; neither failure spends
        // the item.
        level.setBlock(BlockPos.ZERO.above(), Blocks.STONE.defaultBlockState());
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.MAIN_HAND, BlockPos.ZERO, Direction.UP));
        assertTrue(level.getEntities().isEmpty());
        assertEquals(1, held.getCount());
    }

    @Test
    void creativePlayersKeepTheStandItem() {
        // instabuild makes the player creative, so the stand spawns but the stack keeps its count.
        player.getAbilities().instabuild = true;
        ItemStack held = hold(new ItemStack(ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM));
        useOnTop(BlockPos.ZERO);
        assertEquals(1, level.getEntities().size());
        assertEquals(1, held.getCount());
    }

    @Test
    void emptyHandCyclesHumanPosesAndNamesThem() {
        SculptingStandEntity stand = human();
        // Each empty-hand click moves to the next pose, from T_POSE to HANDSTAND and back to
        // NORMAL, and the overlay names the pose through its translation key.
        for (SculptingStandPose expected : List.of(SculptingStandPose.T_POSE, SculptingStandPose.HANDSTAND, SculptingStandPose.NORMAL)) {
            assertEquals(InteractionResult.SUCCESS, click(stand, 1.0D));
            assertEquals(expected, stand.sculptingPose());
            assertEquals(Component.translatable("chiseled_equipment.sculpting.pose",
                    Component.translatable("chiseled_equipment.pose." + expected.serializedName())), player.lastOverlayMessage());
        }
    }

    @Test
    void animalStandsToggleUpsideDown() {
        SculptingStandEntity wolf = place(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        // Animal stands have two states, so a second click returns to NORMAL.
        click(wolf, 0.5D);
        assertEquals(SculptingStandPose.UPSIDE_DOWN, wolf.sculptingPose());
        click(wolf, 0.5D);
        assertEquals(SculptingStandPose.NORMAL, wolf.sculptingPose());
    }

    @Test
    void humanStandFitsArmorIntoItsSlotAndRefusesOthers() {
        SculptingStandEntity stand = human();
        ItemStack helmet = hold(new ItemStack(Items.IRON_HELMET));
        // 1.7 is at head height; fitting moves the helmet out of the hand and leaves it empty.
        assertEquals(InteractionResult.SUCCESS, click(stand, 1.7D));
        assertTrue(stand.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        assertTrue(helmet.isEmpty());
        hold(new ItemStack(Items.IRON_HELMET));
        // With the head slot filled, a second helmet gives FAIL, whereas wolf armor below gives
        // PASS.
        assertEquals(InteractionResult.FAIL, click(stand, 1.7D));
        hold(new ItemStack(Items.WOLF_ARMOR));
        assertEquals(InteractionResult.PASS, click(stand, 1.7D));
    }

    @Test
    void fittingASculptedItemGivesItItsStartingPart() {
        SculptingStandEntity stand = human();
        hold(sculpt(new ItemStack(Items.IRON_BOOTS)));
        // 0.3 is at foot height, so the boots go to FEET.
        click(stand, 0.3D);
        var design = stand.getItemBySlot(EquipmentSlot.FEET).get(ChiseledEquipment.ARTICULATED_DESIGN.get());
        // The fitted boots' design holds exactly one part, the left foot.
        assertEquals(List.of(SculpturePart.HUMAN_LEFT_FOOT), List.copyOf(design.parts().keySet()));
    }

    @Test
    void emptyHandTakesBackThePieceAtTheClickedHeightOrTheFirstFilled() {
        SculptingStandEntity stand = human();
        stand.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        stand.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
        // 0.5 is at leg height, so the leggings come back to the main hand.
        click(stand, 0.5D);
        assertTrue(stand.getItemBySlot(EquipmentSlot.LEGS).isEmpty());
        assertTrue(player.getMainHandItem().is(Items.IRON_LEGGINGS));
        hold(ItemStack.EMPTY);
        // Nothing is worn at foot height, so the stand gives back a filled piece instead, here the
        // head, the only one left.
        click(stand, 0.3D);
        assertTrue(stand.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
    }

    @Test
    void wolfStandWearsBodyArmorButNoSaddle() {
        SculptingStandEntity wolf = place(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        hold(new ItemStack(Items.SADDLE));
        // A saddle has no place on a wolf, so the click passes.
        assertEquals(InteractionResult.PASS, click(wolf, 0.5D));
        hold(new ItemStack(Items.WOLF_ARMOR));
        assertEquals(InteractionResult.SUCCESS, click(wolf, 0.5D));
        assertTrue(wolf.getBodyEquipment().is(Items.WOLF_ARMOR));
        // With the armor gone from the hand, an empty-hand click takes it back.
        click(wolf, 0.5D);
        assertTrue(wolf.getBodyEquipment().isEmpty());
        assertTrue(player.getMainHandItem().is(Items.WOLF_ARMOR));
    }

    @Test
    void horseStandWearsArmorAndSaddleAndGivesTheSaddleBackFirst() {
        SculptingStandEntity horse = place(ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        hold(new ItemStack(Items.IRON_HORSE_ARMOR));
        assertEquals(InteractionResult.SUCCESS, click(horse, 1.0D));
        hold(new ItemStack(Items.SADDLE));
        assertEquals(InteractionResult.SUCCESS, click(horse, 1.0D));
        assertTrue(horse.getBodyEquipment().is(Items.IRON_HORSE_ARMOR));
        assertTrue(horse.getSaddleEquipment().is(Items.SADDLE));
        assertTrue(player.getMainHandItem().isEmpty());
        // With both worn, the saddle comes off first and the armor stays.
        click(horse, 1.0D);
        assertTrue(horse.getSaddleEquipment().isEmpty());
        assertFalse(horse.getBodyEquipment().isEmpty());
    }

    @Test
    void anyHitBreaksTheStandAndDropsWhatItWears() {
        SculptingStandEntity stand = human();
        stand.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // Any hit removes the stand; the worn item drops first, then the stand's item.
        player.attack(stand);
        assertFalse(level.getEntities().contains(stand));
        assertEquals(List.of(Items.IRON_CHESTPLATE, ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM.get()), drops());
    }

    @Test
    void creativeAttackerGetsNoStandItem() {
        SculptingStandEntity wolf = place(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        wolf.setBodyEquipment(new ItemStack(Items.WOLF_ARMOR));
        player.getAbilities().instabuild = true;
        // A creative attacker still gets the worn armor but not the stand item.
        player.attack(wolf);
        assertEquals(List.of(Items.WOLF_ARMOR), drops());
    }

    @Test
    void saveAndLoadKeepEquipmentAndPose() {
        SculptingStandEntity horse = place(ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        horse.setBodyEquipment(new ItemStack(Items.IRON_HORSE_ARMOR));
        horse.setSaddleEquipment(new ItemStack(Items.SADDLE));
        horse.setSculptingPose(SculptingStandPose.UPSIDE_DOWN);
        SculptingStandEntity human = human();
        human.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        // The horse's pose and both animal slots, and the human's feet slot, must all survive the
        // round trip.
        SculptingStandEntity loadedHorse = reload(horse);
        assertTrue(loadedHorse.getBodyEquipment().is(Items.IRON_HORSE_ARMOR));
        assertTrue(loadedHorse.getSaddleEquipment().is(Items.SADDLE));
        assertEquals(SculptingStandPose.UPSIDE_DOWN, loadedHorse.sculptingPose());
        assertTrue(reload(human).getItemBySlot(EquipmentSlot.FEET).is(Items.IRON_BOOTS));
    }

    /**
     * Saves without the id, builds a fresh entity of the same type with the LOAD spawn reason and
     * loads the tag into it; the cast is unchecked because getType carries no type argument.
     */
    private SculptingStandEntity reload(SculptingStandEntity stand) {
        CompoundTag tag = new CompoundTag();
        stand.saveWithoutId(new ValueOutput(tag));
        @SuppressWarnings("unchecked")
        var type = (net.minecraft.world.entity.EntityType<SculptingStandEntity>) stand.getType();
        SculptingStandEntity loaded = type.create(level, EntitySpawnReason.LOAD);
        assertNotNull(loaded);
        loaded.load(new ValueInput(tag));
        return loaded;
    }

    @Test
    void standStaysAnchoredWhereItFirstTicked() {
        SculptingStandEntity stand = human();
        // The first tick fixes the anchor; the push, the move and the turn after it are all undone
        // by the next tick.
        stand.tick();
        stand.push(1.0D, 0.0D, 0.0D);
        stand.setPos(new Vec3(5.0D, 9.0D, 5.0D));
        stand.setYRot(90.0F);
        stand.tick();
        assertEquals(new Vec3(0.5D, 1.0D, 0.5D), stand.position());
        assertEquals(Vec3.ZERO, stand.getDeltaMovement());
        assertEquals(0.0F, stand.getYRot());
        assertFalse(stand.isPushable());
    }
}
