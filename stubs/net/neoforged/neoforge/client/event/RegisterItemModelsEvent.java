// Stand-in for the loader's RegisterItemModelsEvent: item model codecs by type id.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterItemModelsEvent extends Event {
    public final Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> codecs = new HashMap<>();

    public void register(Identifier id, MapCodec<? extends ItemModel.Unbaked> codec) {
        codecs.put(id, codec);
    }
}
