// Stand-in for the game's ClientLevel: the client's copy of a dimension; it also takes the game packets the server sends it.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;

public class ClientLevel extends Level implements ClientGamePacketListener {
    public ClientLevel() {
        super(true, Level.OVERWORLD);
    }

    /** The game's default handling: the block entity at the position loads the tag. */
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = getBlockEntity(packet.getPos());
        if (blockEntity != null) blockEntity.loadWithComponents(new ValueInput(packet.getTag()));
    }
}
