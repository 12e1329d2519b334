/*
 * Draws zombies, players, mannequins, a human stand and a wolf through the host-built renderers
 * and compares the nodes one frame submits. The first node is always the entity model; item nodes
 * after it carry sculpted designs. on() rebuilds each expected design pose from the model node's
 * pose, a model part's own transform and the layer's offset, and callers add the scale. Matrices
 * are compared with a 1e-5 tolerance.
 */
package dev.obmevel.chiseledequipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.ArticulatedDesignEditor;
import dev.obmevel.chiseledequipment.design.SculpturePart;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** The layers the client adds draw sculpted armor on humanoids, players, mannequins and wolves. */
class SculptedArmorLayerTest extends ClientWorld {
    /**
     * A fresh zombie per test instance, which each test dresses in its own armor.
     */
    private final Zombie zombie = new Zombie(EntityType.ZOMBIE, level);

    /** The pose of the model part, then the layer's offset and scale. */
    private static Matrix4f on(SubmitNodeCollector.Node model, ModelPart part, float y, float z) {
        // Starting from the model node's pose rather than identity puts the entity's own placement
        // into the expected matrix; callers may scale or translate the returned matrix further,
        // and those calls change it in place.
        PoseStack pose = new PoseStack();
        pose.last().set(model.pose());
        part.translateAndRotate(pose);
        pose.translate(0.0F, y, z);
        return pose.last();
    }

    @Test
    void humanoidMobsPlayersAndMannequinsOfEverySkinWearTheWholeSculptedHelmetOnTheHead() {
        ItemStack helmet = sculpt(new ItemStack(Items.IRON_HELMET));
        zombie.setItemSlot(EquipmentSlot.HEAD, helmet);
        zombie.setYHeadRot(40.0F);
        player.setItemSlot(EquipmentSlot.HEAD, helmet.copy());
        // The zombie renderer comes first; the loop adds one player and one mannequin renderer for
        // each skin type.
        List<EntityRenderer<?, ?>> humanoids = new ArrayList<>(List.of(renderer(EntityType.ZOMBIE)));
        for (PlayerModelType skin : PlayerModelType.values()) {
            humanoids.add(MOD.layers().getPlayerRenderer(skin));
            humanoids.add(MOD.layers().getMannequinRenderer(skin));
        }
        for (EntityRenderer<?, ?> humanoid : humanoids) {
            // Only the first renderer draws the zombie; all the others draw the test player, who
            // wears a copy of the same helmet.
            var nodes = draw(humanoid, humanoid == humanoids.getFirst() ? zombie : player);
            assertEquals(2, nodes.size(), "the worn asset is hidden, the design is drawn");
            assertEquals(design(helmet), shown(nodes.get(1)));
            var head = ((HumanoidModel<?>) nodes.getFirst().what()).head;
            // The helmet design sits a quarter block up from the head pivot and is scaled
            // uniformly by 0.625.
            assertTrue(on(nodes.getFirst(), head, -0.25F, 0.0F).scale(0.625F).equals(nodes.get(1).pose(), 1.0E-5F));
        }
    }

    @Test
    void theHumanStandGetsNoSecondLayerAndPlainArmorDrawsNoDesign() {
        SculptingStandEntity stand = place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        stand.setItemSlot(EquipmentSlot.HEAD, sculpt(new ItemStack(Items.IRON_HELMET)));
        // The stand draws its sculpted helmet once, with no second item node for the same slot.
        assertEquals(1, items(draw(stand)).size());
        zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        var nodes = draw(zombie);
        assertEquals(2, nodes.size());
        // A plain helmet gives two nodes, but neither is an item node, so the second is the
        // vanilla armor.
        assertTrue(items(nodes).isEmpty());
    }

    @Test
    void wholeLeggingsRideEachLegAndAnArticulatedChestDrawsOneSlicePerPart() {
        ItemStack legs = sculpt(new ItemStack(Items.IRON_LEGGINGS));
        zombie.setItemSlot(EquipmentSlot.LEGS, legs);
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
        // The body gets one bit; the left arm gets bits at y 0 and y 20, which fall in two
        // different cells of that part.
        ArticulatedDesignEditor.addBit(chest, SculpturePart.HUMAN_BODY, 0, 0, 0, STONE);
        ArticulatedDesignEditor.addBit(chest, SculpturePart.HUMAN_LEFT_ARM, 0, 0, 0, STONE);
        ArticulatedDesignEditor.addBit(chest, SculpturePart.HUMAN_LEFT_ARM, 0, 20, 0, STONE);
        zombie.setItemSlot(EquipmentSlot.CHEST, chest);
        var nodes = draw(zombie);
        var model = (HumanoidModel<?>) nodes.getFirst().what();
        var drawn = items(nodes);
        // Five item nodes: one body slice, two left-arm slices and one leggings copy per leg.
        assertEquals(5, drawn.size());
        var design = chest.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
        assertEquals(design.part(SculpturePart.HUMAN_BODY).cells().getFirst().snapshot(), shown(drawn.get(0)));
        assertTrue(on(nodes.getFirst(), model.leftArm, 0.375F, 0.0F).equals(drawn.get(1).pose(), 1.0E-5F));
        // The cell holding the y 20 bit is drawn one unit further along y than the first arm cell.
        assertTrue(on(nodes.getFirst(), model.leftArm, 0.375F, 0.0F).translate(0.0F, 1.0F, 0.0F).equals(drawn.get(2).pose(), 1.0E-5F));
        assertEquals(design(legs), shown(drawn.get(3)));
        // The whole leggings design rides the left leg 0.375 down its axis, scaled 0.3125 by 0.75
        // by 0.3125; the copy on the other leg has a different pose.
        assertTrue(on(nodes.getFirst(), model.leftLeg, 0.375F, 0.0F).scale(0.3125F, 0.75F, 0.3125F).equals(drawn.get(3).pose(), 1.0E-5F));
        assertNotEquals(drawn.get(3).pose(), drawn.get(4).pose());
    }

    @Test
    void wolvesWearTheirSculptedArmorCellsOnTheirBones() {
        Wolf wolf = new Wolf(EntityType.WOLF, level);
        ItemStack armor = new ItemStack(Items.WOLF_ARMOR);
        ArticulatedDesignEditor.addBit(armor, SculpturePart.WOLF_HEAD, 0, 0, 0, STONE);
        wolf.setItemSlot(EquipmentSlot.BODY, armor);
        var nodes = draw(wolf);
        var drawn = items(nodes);
        assertEquals(1, drawn.size());
        ModelPart head = ((EntityModel<?>) nodes.getFirst().what()).root().getChild("head");
        // A wolf head cell is shifted one bit (-0.0625) along z and gets no scale.
        assertTrue(on(nodes.getFirst(), head, 0.0F, -0.0625F).equals(drawn.getFirst().pose(), 1.0E-5F));
    }
}
