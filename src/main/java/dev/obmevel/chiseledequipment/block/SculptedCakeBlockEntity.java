package dev.obmevel.chiseledequipment.block;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Keeps the sculpted item a cake was placed from, for picking and drawing it. */
public final class SculptedCakeBlockEntity extends BlockEntity {
    private static final String DESIGN_SAVE_KEY = "Design";

    private ItemStack design = ItemStack.EMPTY;

    public SculptedCakeBlockEntity(BlockPos pos, BlockState state) {
        super(ChiseledEquipment.SCULPTED_CAKE_BLOCK_ENTITY.get(), pos, state);
    }

    public ItemStack getDesign() {
        return this.design;
    }

    /** Stores a one-item copy, so the placing stack and its count stay untouched. */
    public void setDesign(ItemStack stack) {
        this.design = stack.copyWithCount(1);
        this.setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store(DESIGN_SAVE_KEY, ItemStack.OPTIONAL_CODEC, this.design);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.design = input.read(DESIGN_SAVE_KEY, ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
    }

    /** A block change sends the update tag to the clients that watch the cake. */
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Clients draw the design, so it travels in the update tag. */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return this.saveWithoutMetadata(registries);
    }
}
