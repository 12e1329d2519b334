// Stand-in for the game's ModelLayers: the model layers used here, with their part pivots.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.util.Mth;

/**
 * Each supplier builds a new tree of bare pivots with no cubes, unlike the game, whose layers bake
 * from mesh definitions with boxes; here the three horse layers share one tree shape.
 */
public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation("player", () -> humanoid(2.0F));
    public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation("player_slim", () -> humanoid(2.5F));
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_ARMOR = new ArmorModelSet<>(
            new ModelLayerLocation("player_armor_head", () -> humanoid(2.0F)), new ModelLayerLocation("player_armor_chest", () -> humanoid(2.0F)),
            new ModelLayerLocation("player_armor_legs", () -> humanoid(2.0F)), new ModelLayerLocation("player_armor_feet", () -> humanoid(2.0F)));
    public static final ModelLayerLocation HORSE = new ModelLayerLocation("horse", ModelLayers::equine);
    public static final ModelLayerLocation HORSE_ARMOR = new ModelLayerLocation("horse_armor", ModelLayers::equine);
    public static final ModelLayerLocation HORSE_SADDLE = new ModelLayerLocation("horse_saddle", ModelLayers::equine);
    public static final ModelLayerLocation WOLF = new ModelLayerLocation("wolf", ModelLayers::wolf);

    private static ModelPart part(float x, float y, float z) {
        return new ModelPart(x, y, z, 0.0F, Map.of());
    }

    private static ModelPart root(Map<String, ModelPart> children) {
        return new ModelPart(0.0F, 0.0F, 0.0F, 0.0F, children);
    }

    private static ModelPart humanoid(float armY) {
        return root(Map.of("head", new ModelPart(0.0F, 0.0F, 0.0F, 0.0F, Map.of("hat", part(0.0F, 0.0F, 0.0F))),
                "body", part(0.0F, 0.0F, 0.0F), "right_arm", part(-5.0F, armY, 0.0F), "left_arm", part(5.0F, armY, 0.0F),
                "right_leg", part(-1.9F, 12.0F, 0.0F), "left_leg", part(1.9F, 12.0F, 0.0F)));
    }

    private static ModelPart equine() {
        return root(Map.of("body", part(0.0F, 11.0F, 5.0F), "head_parts", part(0.0F, 4.0F, -12.0F), "tail", part(0.0F, 4.0F, 11.0F),
                "left_hind_leg", part(4.0F, 14.0F, 7.0F), "right_hind_leg", part(-4.0F, 14.0F, 7.0F),
                "left_front_leg", part(4.0F, 14.0F, -10.0F), "right_front_leg", part(-4.0F, 14.0F, -10.0F)));
    }

    private static ModelPart wolf() {
        return root(Map.of("head", part(-1.0F, 13.5F, -7.0F), "body", new ModelPart(0.0F, 14.0F, 2.0F, Mth.HALF_PI, Map.of()),
                "upper_body", new ModelPart(-1.0F, 14.0F, -3.0F, Mth.HALF_PI, Map.of()), "tail", part(-1.0F, 12.0F, 8.0F),
                "right_hind_leg", part(-2.5F, 16.0F, 7.0F), "left_hind_leg", part(0.5F, 16.0F, 7.0F),
                "right_front_leg", part(-2.5F, 16.0F, -4.0F), "left_front_leg", part(0.5F, 16.0F, -4.0F)));
    }
}
