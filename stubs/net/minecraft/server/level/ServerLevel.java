// Stand-in for the game's ServerLevel: the server's copy of a dimension.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false, Level.OVERWORLD);
    }
}
