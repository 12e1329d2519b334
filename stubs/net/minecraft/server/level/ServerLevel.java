// Stand-in for the game's ServerLevel: the server's copy of a dimension; at the end of a tick it sends changed blocks to the client levels that watch it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final List<ClientLevel> watchers = new ArrayList<>();
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();

    public ServerLevel() {
        super(false, Level.OVERWORLD);
    }

    /** A client level that follows this one, as a connected player's does. */
    public void addWatcher(ClientLevel client) {
        watchers.add(client);
    }

    @Override
    public void setBlock(BlockPos pos, BlockState state) {
        super.setBlock(pos, state);
        changedBlocks.add(pos.immutable());
    }

    /** The end of a tick: each changed block, then its block entity's update packet, goes to the watchers. */
    public void tick() {
        for (BlockPos pos : changedBlocks) {
            BlockEntity blockEntity = getBlockEntity(pos);
            Packet<ClientGamePacketListener> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
            for (ClientLevel client : watchers) {
                client.setBlock(pos, getBlockState(pos));
                if (packet != null) packet.handle(client);
            }
        }
        changedBlocks.clear();
    }
}
