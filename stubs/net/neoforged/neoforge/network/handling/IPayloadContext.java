// Stand-in for the loader's IPayloadContext: who a payload came to.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
