// Stand-in for the game's EntityRendererProvider: makes an entity renderer from the client's context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * Carries only a resolver, a model set and an equipment renderer, unlike the game's context,
     * which holds far more.
     */
    final class Context {
        private final ItemModelResolver itemModelResolver;
        private final EntityModelSet modelSet = new EntityModelSet();
        private final EquipmentLayerRenderer equipmentRenderer = new EquipmentLayerRenderer();

        public Context(ItemModelResolver itemModelResolver) {
            this.itemModelResolver = itemModelResolver;
        }

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }

        public EntityModelSet getModelSet() {
            return modelSet;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            return modelSet.bakeLayer(location);
        }

        public EquipmentLayerRenderer getEquipmentRenderer() {
            return equipmentRenderer;
        }
    }
}
