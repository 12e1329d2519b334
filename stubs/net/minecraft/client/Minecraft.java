// Stand-in for the game's Minecraft client: the local player, what it looks at, its level, block colours and assets.
package net.minecraft.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockColors blockColors = new BlockColors();
    public Player player;
    public HitResult hitResult;
    public ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    /** Reads an asset from the class path (e.g. "assets/ns/items/x.json"); null when there is none. */
    public static String readAsset(String path) {
        try (InputStream in = Minecraft.class.getResourceAsStream("/" + path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
