/*
 * Checks the outline lines the client emits while the player looks at a sculpting stand with a bit
 * in hand. Each test places a stand, equips armor and puts a bit in a hand. frameLookingAt then
 * aims the player and the game's hit result at a point on the stand, posts one level-render
 * extraction event and returns the gizmo lines gathered on a fresh LevelRenderer. Line counts come
 * in twelves, the edges of one box, and the tests check color, width and always-on-top per line.
 */
package dev.obmevel.chiseledequipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.TestWorld;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The placement preview drawn while looking at a stand with a bit in hand. */
class PlacementPreviewTest extends TestWorld {
    /**
     * Alpha and every color channel full; lines are matched by exact int equality, so any other
     * shade fails.
     */
    private static final int WHITE = 0xFFFFFFFF;

    /** Looks at the stand point and extracts one frame; returns the lines drawn in it. */
    private List<GizmoProperties> frameLookingAt(SculptingStandEntity stand, Vec3 offset) {
        Vec3 point = stand.position().add(offset);
        // The player, the client's player and the hit result are all set before the event is
        // posted, so whatever reads the client state during extraction sees this stand and this
        // point as the target.
        lookAt(point);
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().hitResult = new EntityHitResult(stand, point);
        // A new LevelRenderer per call keeps perFrameGizmos limited to the lines of this one
        // frame.
        LevelRenderer levelRenderer = new LevelRenderer();
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(levelRenderer));
        return levelRenderer.perFrameGizmos;
    }

    /**
     * allMatch is true for an empty list, so callers check the count or list size first.
     */
    private static boolean all(List<GizmoProperties> lines, int color, float width) {
        return lines.stream().allMatch(line -> line.color == color && line.width == width && line.alwaysOnTop);
    }

    @Test
    void humanStandWithABitInEitherHandOutlinesTheTargetBitInWhite() {
        SculptingStandEntity human = place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        human.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.setItemSlot(EquipmentSlot.OFFHAND, bits(STONE, 1));
        List<GizmoProperties> lines = frameLookingAt(human, new Vec3(0.0D, 1.75D, 0.4D));
        // Twelve lines make exactly one box outline.
        assertEquals(12, lines.size());
        assertTrue(all(lines, WHITE, 2.0F));
        // Every edge is 1/16 of a block long, the size of one bit, within 1e-6.
        assertTrue(lines.stream().allMatch(line -> Math.abs(Math.sqrt(line.from.distanceToSqr(line.to)) - 1.0D / 16) < 1.0E-6D));
        // The first line starts within a squared distance of 0.1 (about 0.32 blocks) of the
        // looked-at point, so the box sits on the target bit.
        assertTrue(lines.getFirst().from.distanceToSqr(human.position().add(0.0D, 1.75D, 0.4D)) < 0.1D);
    }

    @Test
    void wolfStandOutlinesItsArmoredPartsInWhiteThenTheTargetInYellow() {
        SculptingStandEntity wolf = place(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        wolf.setBodyEquipment(new ItemStack(Items.WOLF_ARMOR));
        hold(bits(STONE, 1));
        List<GizmoProperties> lines = frameLookingAt(wolf, new Vec3(0.0D, 0.62D, 0.5D));
        int count = lines.size();
        // The armored parts come first as whole boxes, so the count is a multiple of twelve and
        // above twelve; the last twelve lines are the target box.
        assertTrue(count > 12 && count % 12 == 0, "lines: " + count);
        assertTrue(all(lines.subList(0, count - 12), WHITE, 1.0F));
        // The target box is drawn at width 2 in the color the test name calls yellow, over parts
        // outlined at width 1.
        assertTrue(all(lines.subList(count - 12, count), 0xFFFFFF00, 2.0F));
    }

    @Test
    void anEmptyHandOrAHorseStandGetsNoOutline() {
        SculptingStandEntity human = place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        human.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        hold(ItemStack.EMPTY);
        assertTrue(frameLookingAt(human, new Vec3(0.0D, 1.75D, 0.4D)).isEmpty());
        human.discard();
        SculptingStandEntity horse = place(ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        horse.setBodyEquipment(new ItemStack(Items.IRON_HORSE_ARMOR));
        hold(bits(STONE, 1));
        // A horse stand gets no outline even with armor on it and a bit in hand.
        assertTrue(frameLookingAt(horse, new Vec3(0.0D, 1.0D, 0.5D)).isEmpty());
    }
}
