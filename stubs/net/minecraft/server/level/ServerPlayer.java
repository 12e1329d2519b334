// Stand-in for the game's ServerPlayer: keeps the last overlay message it was sent.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private Component lastOverlayMessage;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void sendOverlayMessage(Component message) {
        this.lastOverlayMessage = message;
    }

    public Component lastOverlayMessage() {
        return lastOverlayMessage;
    }
}
