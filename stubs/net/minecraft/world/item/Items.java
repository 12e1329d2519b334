// Stand-in for the game's Items: the vanilla items the mod and its tests use, under their usual ids.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item STONE = register("stone", properties -> new BlockItem(Blocks.STONE, properties), new Item.Properties());
    public static final Item CAKE = register("cake", properties -> new BlockItem(Blocks.CAKE, properties), new Item.Properties().stacksTo(1));
    public static final Item END_CRYSTAL = register("end_crystal", EndCrystalItem::new, new Item.Properties());
    public static final Item WIND_CHARGE = register("wind_charge", Item::new, new Item.Properties());
    public static final Item TRIDENT = register("trident", Item::new, new Item.Properties().durability(250));
    public static final Item ARROW = register("arrow", Item::new, new Item.Properties());
    /**
     * All four iron pieces get durability 165 here, while the game gives iron armor 165, 240, 225
     * and 195 for head, chest, legs and feet.
     */
    public static final Item IRON_HELMET = armor("iron_helmet", EquipmentSlot.HEAD);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", EquipmentSlot.CHEST);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", EquipmentSlot.LEGS);
    public static final Item IRON_BOOTS = armor("iron_boots", EquipmentSlot.FEET);
    public static final Item WOLF_ARMOR = register("wolf_armor", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE,
            Equippable.builder(EquipmentSlot.BODY).setAsset(EquipmentAssets.ARMADILLO_SCUTE).setAllowedEntities(EntityType.WOLF).build()));
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE,
            Equippable.builder(EquipmentSlot.BODY).setAsset(EquipmentAssets.IRON).setAllowedEntities(EntityType.HORSE).build()));
    /**
     * Only horses may wear this saddle, whereas the game's saddle also fits pigs, striders, camels
     * and other saddleable mobs.
     */
    public static final Item SADDLE = register("saddle", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE,
            Equippable.builder(EquipmentSlot.SADDLE).setAsset(EquipmentAssets.SADDLE).setAllowedEntities(EntityType.HORSE).build()));

    private static Item armor(String name, EquipmentSlot slot) {
        return register(name, Item::new, new Item.Properties().durability(165)
                .component(DataComponents.EQUIPPABLE, Equippable.builder(slot).setAsset(EquipmentAssets.IRON).build()));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), factory.apply(properties));
    }
}
