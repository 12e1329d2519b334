// Stand-in for the game's EntityType: makes entities of one kind, with their size, under their usual ids.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", Builder.of(ThrownTrident::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Arrow> ARROW = register("arrow", Builder.of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<WindCharge> WIND_CHARGE = register("wind_charge", Builder.of(WindCharge::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<EndCrystal> END_CRYSTAL = register("end_crystal", Builder.of(EndCrystal::new, MobCategory.MISC).sized(2.0F, 2.0F));
    public static final EntityType<Wolf> WOLF = register("wolf", Builder.of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F));
    public static final EntityType<Horse> HORSE = register("horse", Builder.of(Horse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.CREATURE).sized(0.6F, 1.95F));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final Holder.Reference<EntityType<?>> holder = new Holder.Reference<>(this);

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name), builder.build(null));
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.create(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return holder;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.fixed(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here; the game's builder stores it on the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.fixed(width, height);
            return this;
        }

        /**
         * Ignores the range, which in the game sets how far clients track the entity.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        /**
         * Ignores the key, which the game's build uses for the type's description and loot table
         * ids.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, dimensions);
        }
    }
}
