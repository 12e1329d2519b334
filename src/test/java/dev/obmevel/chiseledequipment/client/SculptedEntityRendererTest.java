/*
 * Draws tridents, arrows, wind charges, end crystals and a sculpted cake through their registered
 * renderers and checks what each frame submits. A sculpted entity yields an item node whose design
 * and pose are compared with matrices built from the entity's rotation or tick count; a plain one
 * yields a single node whose payload is the vanilla model's name. Wind charges and crystals get
 * their design only after track posts a start-tracking event. The cake test also checks that the
 * renderer keeps its built layer until the bite count changes.
 */
package dev.obmevel.chiseledequipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.block.SculptedCakeBlockEntity;

import java.util.List;

import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EndCrystalRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Sculpted projectiles, end crystals and cakes draw their design; plain ones draw as vanilla. */
class SculptedEntityRendererTest extends ClientWorld {
    /**
     * Degrees to radians, for building expected rotations.
     */
    private static final float DEG = (float) Math.PI / 180.0F;

    /**
     * Fails, listing the nodes, unless exactly one node was drawn.
     */
    private static SubmitNodeCollector.Node only(List<SubmitNodeCollector.Node> nodes) {
        assertEquals(1, nodes.size(), () -> "drawn: " + nodes);
        return nodes.getFirst();
    }

    private static void assertPose(Matrix4f expected, SubmitNodeCollector.Node node) {
        // The message supplier runs only on failure.
        assertTrue(expected.equals(node.pose(), 1.0E-5F), () -> expected + " vs " + node.pose());
    }

    /** The player starts tracking the entity, so the client gets its design as the game sends it. */
    private void track(Entity entity) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    @Test
    void sculptedTridentAndArrowDrawTheirDesignAlongTheirHeadingAndPlainOnesTheVanillaModel() {
        ThrownTrident trident = new ThrownTrident(EntityType.TRIDENT, level);
        ItemStack tridentDesign = sculpt(new ItemStack(Items.TRIDENT));
        trident.setPickupItemStack(tridentDesign);
        trident.setYRot(90.0F);
        SubmitNodeCollector.Node drawn = only(draw(trident));
        assertEquals(design(tridentDesign), shown(drawn));
        // A yaw of 90 degrees gives a 90 degree turn about z and no scale.
        assertPose(new Matrix4f().rotateZ(90.0F * DEG), drawn);
        trident.setPickupItemStack(new ItemStack(Items.TRIDENT));
        // With a plain pickup stack the same entity falls back to the vanilla trident model.
        assertEquals("trident", only(draw(trident)).what());

        Arrow arrow = new Arrow(EntityType.ARROW, level);
        ItemStack arrowDesign = sculpt(new ItemStack(Items.ARROW));
        arrow.setPickupItemStack(arrowDesign);
        arrow.setXRot(30.0F);
        drawn = only(draw(arrow));
        assertEquals(design(arrowDesign), shown(drawn));
        // A pitch of 30 degrees gives a -90 degree turn about y, then 30 degrees about z, at scale
        // 0.65.
        assertPose(new Matrix4f().rotateY(-90.0F * DEG).rotateZ(30.0F * DEG).scale(0.65F), drawn);
        arrow.setPickupItemStack(new ItemStack(Items.ARROW));
        assertEquals("arrow", only(draw(arrow)).what());
    }

    @Test
    void trackedSculptedWindChargeSpinsItsDesignAtThreeQuartersAndAPlainOneDrawsAsVanilla() {
        ItemStack held = hold(sculpt(new ItemStack(Items.WIND_CHARGE)));
        WindCharge charge = new WindCharge(EntityType.WIND_CHARGE, level);
        charge.setOwner(player);
        level.addFreshEntity(charge);
        track(charge);
        // The spin follows tickCount, so fixing it at 10 with partial tick 0 makes the expected
        // pose exact.
        charge.tickCount = 10;
        SubmitNodeCollector.Node drawn = only(draw(charge));
        assertEquals(design(held), shown(drawn));
        assertPose(new Matrix4f().rotateY(180.0F * DEG).rotateX(110.0F * DEG).scale(0.75F), drawn);
        // A new, untracked charge has no design and draws as vanilla.
        assertEquals("wind_charge", only(draw(new WindCharge(EntityType.WIND_CHARGE, level))).what());
    }

    @Test
    void trackedSculptedCrystalBobsItsDesignAndStillDrawsTheBeam() {
        ItemStack crystalDesign = sculpt(new ItemStack(Items.END_CRYSTAL));
        hold(crystalDesign.copy());
        useOnTop(BlockPos.ZERO);
        // The crystal that useOnTop placed is the last entity in the level.
        EndCrystal crystal = (EndCrystal) level.getEntities().getLast();
        track(crystal);
        crystal.setBeamTarget(new BlockPos(0, 5, 0));
        crystal.tickCount = 5;
        List<SubmitNodeCollector.Node> nodes = draw(crystal);
        assertEquals(2, nodes.size());
        assertEquals(design(crystalDesign), shown(nodes.get(0)));
        // At tickCount 5 the expected bob is sin(1) * 0.15, about 0.126, above a base height of 1.
        float bob = (float) Math.sin(1.0F) * 0.15F;
        assertPose(new Matrix4f().translate(0.0F, 1.0F + bob, 0.0F).rotateY(15.0F * DEG).rotateX(20.0F * DEG).rotateZ(45.0F * DEG), nodes.get(0));
        Vec3 beam = (Vec3) nodes.get(1).what();
        // With the beam target five blocks up, the beam node's vector is -4.5 + getY(5) in y and
        // its pose is lifted 4.5.
        assertEquals(-4.5D + EndCrystalRenderer.getY(5.0F), beam.y, 1.0E-5D);
        assertPose(new Matrix4f().translate(0.0F, 4.5F, 0.0F), nodes.get(1));
        EndCrystal plain = new EndCrystal(EntityType.END_CRYSTAL, level);
        assertEquals("end_crystal", only(draw(plain)).what());
    }

    @Test
    void cakeRendererDrawsTheDesignAtTheCentreWithBitesCutFromLowX() {
        // The cake is crafted with a chiseled stone block and placed on top of the origin, so its
        // block entity sits one block up.
        hold(craft(new ItemStack(Items.CAKE), chiseledBlock(Blocks.STONE)));
        useOnTop(BlockPos.ZERO);
        BlockPos pos = BlockPos.ZERO.above();
        var cake = (SculptedCakeBlockEntity) level.getBlockEntity(pos);
        level.setBlock(pos, level.getBlockState(pos).setValue(CakeBlock.BITES, 3));
        var renderer = (SculptedCakeRenderer) MOD.renderers().blockEntityRenderers.get(ChiseledEquipment.SCULPTED_CAKE_BLOCK_ENTITY.get())
                .create(new BlockEntityRendererProvider.Context(RESOLVER));
        SculptedCakeRenderState state = renderer.createRenderState();
        renderer.extractRenderState(cake, state, 0.0F, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());

        SubmitNodeCollector.Node drawn = only(collector.nodes);
        var quads = ((ItemStackRenderState) drawn.what()).layers.getFirst().quads;
        // Three bites cut x below 0.375 (6 of 16 slices), leaving 10 slices of 16 quads each, 160
        // quads.
        assertEquals(10 * 16, quads.size());
        assertTrue(quads.stream().allMatch(quad -> quad.from().x() >= 0.375F));
        assertPose(new Matrix4f().translate(0.5F, 0.5F, 0.5F), drawn);
        var whole = (IMultiStateSnapshot) design(cake.getDesign());
        // The stored design keeps all 16 * 16 non-air bits, so bites are cut only from the
        // rendered copy.
        assertEquals(16 * 16, whole.stream().filter(bit -> !bit.getBlockInformation().isAir()).count());

        var built = state.item.layers.getFirst();
        renderer.extractRenderState(cake, state, 0.0F, Vec3.ZERO, null);
        // Extracting again with the same bite count reuses the same layer object.
        assertSame(built, state.item.layers.getFirst());
        level.setBlock(pos, level.getBlockState(pos).setValue(CakeBlock.BITES, 4));
        renderer.extractRenderState(cake, state, 0.0F, Vec3.ZERO, null);
        assertNotSame(built, state.item.layers.getFirst());
        // Four bites cut 8 slices, leaving 8 * 16 = 128 quads in a newly built layer.
        assertEquals(8 * 16, state.item.layers.getFirst().quads.size());
    }
}
