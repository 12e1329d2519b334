// Stand-in for the chisel mod's ChiseledBlockStateModelManager: builds a chiseled stack's model from its bits.
package mod.chiselsandbits.client.model.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mod.chiselsandbits.api.blockinformation.BlockInformation;
import mod.chiselsandbits.api.multistate.accessor.IStateEntryInfo;
import mod.chiselsandbits.api.multistate.snapshot.IMultiStateSnapshot;
import mod.chiselsandbits.client.model.builder.ChiseledBlockModelMaterial;
import mod.chiselsandbits.client.model.information.ChiseledBlockModelInformation;
import mod.chiselsandbits.client.model.parts.ChiseledBlockModelPart;
import mod.chiselsandbits.registrars.ModDataComponentTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.QuadCollection;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class ChiseledBlockStateModelManager {
    private static final ChiseledBlockStateModelManager INSTANCE = new ChiseledBlockStateModelManager();

    public static ChiseledBlockStateModelManager getInstance() {
        return INSTANCE;
    }

    /** One part per material (in first-seen order), one quad per bit, one sprite per material named ns:block/path. */
    public ChiseledBlockModelInformation get(ItemStack stack) {
        IMultiStateSnapshot snapshot = stack.get(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
        Map<BlockInformation, List<IStateEntryInfo>> bits = new LinkedHashMap<>();
        if (snapshot != null) {
            snapshot.stream().filter(bit -> !bit.getBlockInformation().isAir())
                    .forEach(bit -> bits.computeIfAbsent(bit.getBlockInformation(), material -> new ArrayList<>()).add(bit));
        }
        List<ChiseledBlockModelMaterial> materials = new ArrayList<>();
        List<ChiseledBlockModelPart> parts = new ArrayList<>();
        // Each bit becomes one quad spanning its whole cube, hidden faces included; the mod's
        // model manager instead meshes only the exposed faces of bits.
        bits.forEach((material, entries) -> {
            int tint = Minecraft.getInstance().getBlockColors().isTinted(material.blockState()) ? materials.size() : -1;
            Identifier block = BuiltInRegistries.BLOCK.getKey(material.blockState().getBlock());
            var info = new BakedQuad.MaterialInfo(new TextureAtlasSprite(Identifier.fromNamespaceAndPath(block.namespace(), "block/" + block.path())), tint);
            materials.add(new ChiseledBlockModelMaterial(material, tint));
            parts.add(new ChiseledBlockModelPart(new QuadCollection(entries.stream()
                    .map(bit -> new BakedQuad(vector(bit.getStartPoint()), vector(bit.getEndPoint()), info)).toList())));
        });
        return new ChiseledBlockModelInformation(snapshot, parts, materials);
    }

    private static Vector3f vector(Vec3 point) {
        return new Vector3f((float) point.x, (float) point.y, (float) point.z);
    }
}
