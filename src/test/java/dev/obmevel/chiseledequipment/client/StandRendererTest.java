/*
 * Renders human, horse and wolf sculpting stands and inspects the nodes each frame submits. Every
 * frame starts with the stand model drawn with the oak plank texture, followed by vanilla
 * equipment layers and then sculpted designs. textures() lists node textures in submission order
 * so that order can be checked. Pose checks read the part rotations the renderer set and the sign
 * of the pose's m11 to tell upright from upside down.
 */
package dev.obmevel.chiseledequipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.design.ArticulatedDesignEditor;
import dev.obmevel.chiseledequipment.design.SculpturePart;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The human, horse and wolf stand renderers. */
class StandRendererTest extends ClientWorld {
    /**
     * The stand model's own texture, expected on the first node of every frame.
     */
    private static final Identifier OAK = Identifier.withDefaultNamespace("textures/block/oak_planks.png");

    /**
     * For example equipment("horse_body", "iron") gives
     * textures/entity/equipment/horse_body/iron.png.
     */
    private static Identifier equipment(String layer, String asset) {
        return Identifier.withDefaultNamespace("textures/entity/equipment/" + layer + "/" + asset + ".png");
    }

    private static List<Object> textures(List<SubmitNodeCollector.Node> nodes) {
        return nodes.stream().map(SubmitNodeCollector.Node::texture).toList();
    }

    /** Upright models have the model's y axis pointing down (the game draws models flipped); upside down it points up. */
    private static boolean upsideDown(SubmitNodeCollector.Node model) {
        // m11 is the y-to-y entry of the pose matrix, so its sign shows whether the model's y axis
        // is flipped.
        return model.pose().m11() > 0.0F;
    }

    @Test
    void humanStandCopiesArmorAndPoseThenDrawsVanillaArmorBeforeSculptedArmor() {
        SculptingStandEntity stand = place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        stand.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        ItemStack chest = sculpt(new ItemStack(Items.IRON_CHESTPLATE));
        stand.setItemSlot(EquipmentSlot.CHEST, chest);
        stand.setSculptingPose(SculptingStandPose.T_POSE);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // render returns the state it filled, so the copied equipment and pose can be checked
        // directly.
        var state = (HumanSculptingStandRenderState) renderer(stand.getType()).render(stand, 0.0F, new PoseStack(), collector);

        assertTrue(ItemStack.matches(chest, state.chestEquipment));
        assertEquals(SculptingStandPose.T_POSE, state.sculptingPose);
        var nodes = collector.nodes;
        assertEquals(List.of(OAK, equipment("humanoid", "iron")), textures(nodes).subList(0, 2));
        var model = (SculptingHumanModel) nodes.get(0).what();
        // A T pose turns each arm a quarter turn about z, the left one negative and the right one
        // positive.
        assertEquals(-Mth.HALF_PI, model.leftArm.zRot);
        assertEquals(Mth.HALF_PI, model.rightArm.zRot);
        // Three nodes: the stand, the vanilla iron helmet and the chestplate design, with no
        // vanilla chestplate layer.
        assertEquals(3, nodes.size());
        assertEquals(design(chest), shown(nodes.get(2)));
        assertTrue(!upsideDown(nodes.get(0)));
    }

    @Test
    void handstandTurnsTheArmsSpreadsTheLegsAndDrawsTheFigureUpsideDown() {
        SculptingStandEntity stand = place(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        stand.setSculptingPose(SculptingStandPose.HANDSTAND);
        var nodes = draw(stand);
        var model = (SculptingHumanModel) nodes.getFirst().what();
        assertTrue(upsideDown(nodes.getFirst()));
        // A handstand turns both arms a half turn about x, spreads the legs by 0.5 radians each
        // way and leaves the head untilted.
        assertEquals(List.of(Mth.PI, Mth.PI, -0.5F, 0.5F), List.of(model.leftArm.xRot, model.rightArm.xRot, model.leftLeg.zRot, model.rightLeg.zRot));
        assertEquals(0.0F, model.head.xRot);
    }

    @Test
    void horseStandDrawsBodyArmorAndSaddleLayersAndTurnsUpsideDown() {
        SculptingStandEntity horse = place(ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        horse.setBodyEquipment(new ItemStack(Items.IRON_HORSE_ARMOR));
        horse.setSaddleEquipment(new ItemStack(Items.SADDLE));
        var nodes = draw(horse);
        // Exactly three nodes: the stand, then the body armor, then the saddle.
        assertEquals(List.of(OAK, equipment("horse_body", "iron"), equipment("horse_saddle", "saddle")), textures(nodes));
        assertTrue(!upsideDown(nodes.getFirst()));
        horse.setSculptingPose(SculptingStandPose.UPSIDE_DOWN);
        assertTrue(upsideDown(draw(horse).getFirst()));
    }

    @Test
    void wolfStandHoldsItsTailAndDrawsArmorThenSculptedCellsOnTheirBones() {
        SculptingStandEntity wolf = place(ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM, SculptingStandEntity.class);
        ItemStack armor = new ItemStack(Items.WOLF_ARMOR);
        ArticulatedDesignEditor.addBit(armor, SculpturePart.WOLF_TAIL, 0, 0, 0, STONE);
        wolf.setBodyEquipment(armor);
        var nodes = draw(wolf);
        assertEquals(3, nodes.size());
        // Wolf armor draws with the armadillo scute asset before the sculpted tail cell.
        assertEquals(List.of(OAK, equipment("wolf_body", "armadillo_scute")), textures(nodes).subList(0, 2));
        ModelPart tail = ((EntityModel<?>) nodes.getFirst().what()).root().getChild("tail");
        // The tail is held at 0.45 radians.
        assertEquals(0.45F, tail.xRot);
        PoseStack onTail = new PoseStack();
        onTail.last().set(nodes.getFirst().pose());
        tail.translateAndRotate(onTail);
        // The expected cell pose is the model pose, then the tail's transform, then a quarter
        // block along the tail.
        onTail.translate(0.0F, 0.25F, 0.0F);
        assertTrue(onTail.last().equals(nodes.get(2).pose(), 1.0E-5F));
        var cell = armor.get(ChiseledEquipment.ARTICULATED_DESIGN.get()).part(SculpturePart.WOLF_TAIL).cells().getFirst();
        assertEquals(cell.snapshot(), shown(nodes.get(2)));
    }
}
