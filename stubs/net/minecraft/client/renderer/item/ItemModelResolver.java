// Stand-in for the game's ItemModelResolver: resolves a stack through the item model baked for its ITEM_MODEL id.
package net.minecraft.client.renderer.item;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mod.chiselsandbits.client.model.item.ChiseledBlockItemModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.cuboid.ItemTransforms;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public final class ItemModelResolver {
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"");
    private static final Identifier CHISELED_BLOCK = Identifier.fromNamespaceAndPath("chiselsandbits", "chiseled_block");
    /** The resolved models bakers may read: the generic block model, lit like a block, with no display transforms. */
    private static final Map<Identifier, ResolvedModel> MODELS = Map.of(Identifier.withDefaultNamespace("block/block"),
            new ResolvedModel(ResolvedModel.GuiLight.SIDE, new ItemTransforms(Map.of())));
    private final Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> types;
    private final Map<Identifier, ItemModel> models = new HashMap<>();

    public ItemModelResolver(Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> types) {
        this.types = types;
    }

    public void updateForTopItem(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext, Level level, ItemOwner owner, int seed) {
        output.clear();
        Identifier id = stack.isEmpty() ? null : stack.get(DataComponents.ITEM_MODEL);
        if (id == null) return;
        models.computeIfAbsent(id, this::bake).update(output, stack, this, displayContext, level instanceof ClientLevel client ? client : null, owner, seed);
    }

    public void updateForNonLiving(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext, Entity entity) {
        updateForTopItem(output, stack, displayContext, entity.level(), null, entity.getId());
    }

    private ItemModel bake(Identifier id) {
        ItemModel.Unbaked unbaked = unbaked(id);
        if (unbaked == null) {
            // Ids with no definition get a model that records the stack as identity and adds an
            // empty layer; the game falls back to its missing item model instead.
            return (output, stack, resolver, context, level, owner, seed) -> {
                output.appendModelIdentityElement(stack.copy());
                output.newLayer();
            };
        }
        Set<Identifier> resolved = new HashSet<>();
        unbaked.resolveDependencies(resolved::add);
        return unbaked.bake(new ItemModel.BakingContext(model -> {
            // Bakers can read only block/block here, and only if the unbaked model declared it as
            // a dependency; the game gives access to every resolved model.
            if (!resolved.contains(model) || !MODELS.containsKey(model)) throw new IllegalStateException("Model not resolved: " + model);
            return MODELS.get(model);
        }), new Matrix4f());
    }

    /**
     * The item definition: the asset items/<path>.json names the type of a codec registered through RegisterItemModelsEvent;
     * the chisel mod's chiseled_block model is built in; other ids (vanilla items) have none and get a model recording the stack.
     */
    private ItemModel.Unbaked unbaked(Identifier id) {
        if (id.equals(CHISELED_BLOCK)) return new ChiseledBlockItemModel.Unbaked();
        String definition = Minecraft.readAsset("assets/" + id.namespace() + "/items/" + id.path() + ".json");
        Matcher type = TYPE.matcher(definition == null ? "" : definition);
        MapCodec<? extends ItemModel.Unbaked> codec = type.find() ? types.get(Identifier.parse(type.group(1))) : null;
        // Only the type is taken from the definition: the codec parses an empty tag, so every
        // other field in the JSON is ignored, unlike the game, which decodes the whole definition.
        return codec == null ? null : codec.codec().parse(NbtOps.INSTANCE, new CompoundTag()).getOrThrow();
    }
}
