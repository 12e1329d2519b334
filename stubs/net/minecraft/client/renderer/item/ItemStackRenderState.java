// Stand-in for the game's ItemStackRenderState: a resolved item's identity and layers; submitting records a copy.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.cuboid.ItemTransform;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;

import org.joml.Vector3fc;

public class ItemStackRenderState {
    public final List<Object> modelIdentity = new ArrayList<>();
    public final List<LayerRenderState> layers = new ArrayList<>();
    public boolean animated;

    public ItemStackRenderState() {
    }

    private ItemStackRenderState(ItemStackRenderState source) {
        modelIdentity.addAll(source.modelIdentity);
        layers.addAll(source.layers);
        animated = source.animated;
    }

    public void clear() {
        modelIdentity.clear();
        layers.clear();
        animated = false;
    }

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    public void appendModelIdentityElement(Object element) {
        modelIdentity.add(element);
    }

    public void setAnimated() {
        animated = true;
    }

    public LayerRenderState newLayer() {
        LayerRenderState layer = new LayerRenderState();
        layers.add(layer);
        return layer;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        // Records a copy instead of drawing the layers; light, overlay and outline color are
        // dropped, and the copy shares the same LayerRenderState objects, so later changes to a
        // layer show in it.
        if (!isEmpty()) collector.submit(new ItemStackRenderState(this), null, poseStack);
    }

    public enum FoilType {
        STANDARD
    }

    public static final class LayerRenderState {
        private final IntList tintLayers = new IntArrayList();
        public final List<BakedQuad> quads = new ArrayList<>();
        public FoilType foilType;
        public Supplier<Vector3fc[]> extents;
        public ItemTransform transform;
        public boolean usesBlockLight;
        public Material.Baked particleMaterial;

        public void setFoilType(FoilType foilType) {
            this.foilType = foilType;
        }

        public IntList tintLayers() {
            return tintLayers;
        }

        public void setExtents(Supplier<Vector3fc[]> extents) {
            this.extents = extents;
        }

        public void setItemTransform(ItemTransform transform) {
            this.transform = transform;
        }

        public void setUsesBlockLight(boolean usesBlockLight) {
            this.usesBlockLight = usesBlockLight;
        }

        public List<BakedQuad> prepareQuadList() {
            return quads;
        }

        public void setParticleMaterial(Material.Baked particleMaterial) {
            this.particleMaterial = particleMaterial;
        }
    }
}
