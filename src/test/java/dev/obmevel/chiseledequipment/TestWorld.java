package dev.obmevel.chiseledequipment;

import dev.obmevel.chiseledequipment.example.LoadMod;
import dev.obmevel.chiseledequipment.recipe.ApplyDesignRecipe;

import java.util.List;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.exceptions.SpaceOccupiedException;
import mod.chiselsandbits.api.multistate.snapshot.ISnapshotFactory;
import mod.chiselsandbits.registrars.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** The mod loaded once by the example's loading code, and a fresh server level with a survival player on stone ground. */
public class TestWorld {
    public static final LoadMod.Loaded MOD = LoadMod.load();
    public static final BlockInformation STONE = new BlockInformation(Blocks.STONE.defaultBlockState());
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);

    public TestWorld() {
        level.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState());
        player.snapTo(0.5D, 1.0D, 3.5D, 180.0F, 0.0F);
    }

    /** Puts a stack in the player's main hand. */
    public ItemStack hold(ItemStack stack) {
        player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    public ItemStack hold(ItemLike item) {
        return hold(new ItemStack(item));
    }

    /** Uses the held item on the top face of a block, as the game does. */
    public void useOnTop(BlockPos pos) {
        player.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /** Places a stand on the stone block at the origin and returns it. */
    public <T extends Entity> T place(ItemLike standItem, Class<T> type) {
        hold(standItem);
        useOnTop(BlockPos.ZERO);
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).reduce((first, second) -> second).orElseThrow();
    }

    /** Turns the player's eyes toward a world point. */
    public void lookAt(Vec3 target) {
        Vec3 delta = target.subtract(player.getEyePosition());
        double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        player.setYRot((float) Math.toDegrees(Math.atan2(-delta.x, delta.z)));
        player.setXRot((float) Math.toDegrees(-Math.atan2(delta.y, horizontal)));
    }

    /** The recipe as the game gets it: through the registered serializer's codec. */
    public static ApplyDesignRecipe recipe() {
        return ChiseledEquipment.APPLY_DESIGN_SERIALIZER.get().codec().codec().parse(NbtOps.INSTANCE, new CompoundTag()).getOrThrow();
    }

    public static ItemStack craft(ItemStack... grid) {
        return recipe().assemble(CraftingInput.of(List.of(grid)));
    }

    /** Applies a stone chiseled block design to the target. */
    public static ItemStack sculpt(ItemStack target) {
        return craft(target, chiseledBlock(Blocks.STONE));
    }

    public static ItemStack bits(BlockInformation material, int count) {
        return ModItems.BIT.createStack(material, count);
    }

    /** A chiseled block stack whose lowest layer is made of the given block. */
    public static ItemStack chiseledBlock(Block material) {
        var snapshot = ISnapshotFactory.getInstance().singleBlock();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                try {
                    snapshot.setInAreaTarget(new BlockInformation(material.defaultBlockState()), new Vec3((x + 0.5D) / 16, 0.5D / 16, (z + 0.5D) / 16));
                } catch (SpaceOccupiedException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        return snapshot.toItemStack().toBlockStack();
    }
}
