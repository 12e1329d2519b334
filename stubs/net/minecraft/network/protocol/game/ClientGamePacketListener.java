// Stand-in for the game's ClientGamePacketListener: the client side that game packets are handed to.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
