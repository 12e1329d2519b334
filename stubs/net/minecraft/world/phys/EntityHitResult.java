// Stand-in for the game's EntityHitResult: a view ray that hit an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public final class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
