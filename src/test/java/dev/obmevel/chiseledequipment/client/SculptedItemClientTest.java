/*
 * Drives the client tooltip event, the item model resolver and the item particle provider with
 * sculpted and plain stacks. A sculpted stack must get exactly two tooltip lines, a
 * SculptedItemModel that emits one render layer per material with its quads, tints and foil, and
 * breaking particles that use the design block's sprite. Plain stacks must keep their vanilla
 * tooltip and texture.
 */
package dev.obmevel.chiseledequipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import java.util.List;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;
import mod.chiselsandbits.api.multistate.snapshot.ISnapshotFactory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.Test;

/** The tooltip, the sculpted item model and breaking particles of sculpted items. */
class SculptedItemClientTest extends ClientWorld {
    /**
     * A second material, whose layer carries a tint.
     */
    private static final BlockInformation LEAVES = new BlockInformation(Blocks.OAK_LEAVES.defaultBlockState());

    /**
     * Sprites are compared by their identifier.
     */
    private static TextureAtlasSprite sprite(String path) {
        return new TextureAtlasSprite(Identifier.withDefaultNamespace(path));
    }

    @Test
    void sculptedStacksGetTheTwoTooltipLinesAndOthersKeepTheirs() {
        // Posted with an empty tooltip list; the handlers must leave exactly the sculpted line and
        // the removal hint, in that order.
        var sculpted = NeoForge.EVENT_BUS.post(new ItemTooltipEvent(sculpt(new ItemStack(Items.IRON_HELMET)), List.of()));
        assertEquals(List.of(Component.translatable("chiseled_equipment.tooltip.sculpted").withStyle(ChatFormatting.AQUA),
                Component.translatable("chiseled_equipment.tooltip.remove").withStyle(ChatFormatting.DARK_GRAY)), sculpted.getToolTip());
        List<Component> name = List.of(Component.translatable("item.minecraft.iron_helmet"));
        // A plain stack's tooltip comes back unchanged.
        assertEquals(name, NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(Items.IRON_HELMET), name)).getToolTip());
    }

    @Test
    void sculptedItemModelGivesOneLayerPerMaterialWithQuadsTintsAndFoil() throws Exception {
        IMultiStateSnapshot design = ISnapshotFactory.getInstance().singleBlock();
        // Positions 0.01 and 0.1 along x land in two separate stone bits; the leaves bit sits at
        // the centre.
        design.setInAreaTarget(STONE, new Vec3(0.01D, 0.01D, 0.01D));
        design.setInAreaTarget(STONE, new Vec3(0.1D, 0.01D, 0.01D));
        design.setInAreaTarget(LEAVES, new Vec3(0.5D, 0.5D, 0.5D));
        ItemStack stack = new ItemStack(ChiseledEquipment.SCULPTED_CAKE_ITEM.get());
        // The design is written onto a sculpted cake item, then resolved with no display context,
        // level or entity.
        design.toItemStack().writeDataTo(stack);
        ItemStackRenderState state = new ItemStackRenderState();
        RESOLVER.updateForTopItem(state, stack, ItemDisplayContext.NONE, null, null, 0);

        assertInstanceOf(SculptedItemModel.class, state.modelIdentity.getFirst());
        // Layers follow material order: stone first, then leaves.
        assertEquals(2, state.layers.size());
        var stone = state.layers.get(0);
        var leaves = state.layers.get(1);
        assertEquals(2, stone.quads.size());
        assertEquals(1, leaves.quads.size());
        assertEquals(sprite("block/stone"), stone.particleMaterial.sprite());
        assertEquals(sprite("block/oak_leaves"), leaves.quads.getFirst().materialInfo().sprite());
        // The leaves layer lists a white tint first and its own second, and its quad uses tint
        // index 1.
        assertEquals(List.of(0xFFFFFFFF, 0xFF48B518), leaves.tintLayers());
        assertEquals(1, leaves.quads.getFirst().materialInfo().tintIndex());
        assertTrue(stone.usesBlockLight);
        assertNull(stone.foilType);

        // A glint override gives a standard foil on the layers and marks the state animated.
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        RESOLVER.updateForTopItem(state, stack, ItemDisplayContext.NONE, null, null, 0);
        assertEquals(ItemStackRenderState.FoilType.STANDARD, state.layers.get(1).foilType);
        assertTrue(state.animated);
    }

    @Test
    void breakingParticlesOfASculptedItemUseTheDesignsSpriteAndOthersTheItemTexture() {
        var provider = MOD.particles().getProvider(ParticleTypes.ITEM);
        // A helmet crafted with chiseled oak leaves, so its particles should show the leaves
        // sprite.
        ItemStack helmet = craft(new ItemStack(Items.IRON_HELMET), chiseledBlock(Blocks.OAK_LEAVES));
        var sculpted = provider.createParticle(new ItemParticleOption(ParticleTypes.ITEM, new ItemStackTemplate(helmet)),
                new ClientLevel(), 1.0D, 2.0D, 3.0D, 0.0D, 0.0D, 0.0D, RandomSource.create(1L));
        assertEquals(sprite("block/oak_leaves"), ((BreakingItemParticle) sculpted).sprite);
        var plain = provider.createParticle(new ItemParticleOption(ParticleTypes.ITEM, new ItemStackTemplate(new ItemStack(Items.IRON_HELMET))),
                new ClientLevel(), 1.0D, 2.0D, 3.0D, 0.0D, 0.0D, 0.0D, RandomSource.create(1L));
        // A plain helmet keeps its item texture.
        assertEquals(sprite("item/iron_helmet"), ((BreakingItemParticle) plain).sprite);
    }
}
