/*
 * Registers the mod's blocks, items, entity types, block entity, data components and recipe
 * serializer, and wires its game-event listeners. It also attaches sculpted designs to entities
 * spawned from sculpted items. A sculpted wind charge or end crystal gets a one-item copy of its
 * stack, held in a weak in-memory map and written to the entity's persistent NBT so it survives
 * reloads. End crystals are matched through a pending record made when a player right-clicks a
 * block with a sculpted crystal. When a server player starts tracking an entity whose design is
 * sculpted, the entity id and design are sent to that player. Server-side equipment changes,
 * logins and entity joins pass stacks through ApplyDesignRecipe.ensureSculptedEquipmentRenderable.
 */
package dev.obmevel.chiseledequipment;

import com.mojang.logging.LogUtils;

import dev.obmevel.chiseledequipment.block.SculptedCakeBlock;
import dev.obmevel.chiseledequipment.block.SculptedCakeBlockEntity;
import dev.obmevel.chiseledequipment.design.ArticulatedDesign;
import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.item.SculptingStandItem;
import dev.obmevel.chiseledequipment.network.EntityDesignPayload;
import dev.obmevel.chiseledequipment.recipe.ApplyDesignRecipe;
import dev.obmevel.chiseledequipment.sculpting.AnimalSculptingHandler;
import dev.obmevel.chiseledequipment.sculpting.HumanSculptingHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * NeoForge builds this class with the mod event bus, and every register and listener is attached
 * in the constructor.
 */
@Mod(ChiseledEquipment.MOD_ID)
public final class ChiseledEquipment {
    public static final String MOD_ID = "chiseled_equipment";
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final Identifier CHISELED_BLOCK_ITEM_MODEL = Identifier.fromNamespaceAndPath("chiselsandbits", "chiseled_block");
    public static final ResourceKey<EquipmentAsset> EMPTY_ARMOR_ASSET = ResourceKey.create(
            EquipmentAssets.ROOT_ID,
            Identifier.fromNamespaceAndPath(MOD_ID, "empty"));

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister.Entities ENTITY_TYPES =
            DeferredRegister.createEntities(MOD_ID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);

    /**
     * Copies every property of the vanilla cake but has no loot table, so breaking it drops
     * nothing through loot.
     */
    public static final DeferredBlock<SculptedCakeBlock> SCULPTED_CAKE_BLOCK =
            BLOCKS.registerBlock("sculpted_cake", SculptedCakeBlock::new,
            () -> BlockBehaviour.Properties.ofFullCopy(Blocks.CAKE).noLootTable());
    /**
     * Stacks to 64, and its name comes from the block's description key rather than an item key.
     */
    public static final DeferredItem<BlockItem> SCULPTED_CAKE_ITEM =
            ITEMS.registerItem("sculpted_cake",
            properties -> new BlockItem(SCULPTED_CAKE_BLOCK.get(), properties),
            properties -> properties.stacksTo(64).useBlockDescriptionPrefix());

    /**
     * The three stand types share the SculptingStandEntity constructor and differ only in hitbox
     * width and height; each has a client tracking range of 10.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SculptingStandEntity>>
            HUMAN_SCULPTING_STAND_ENTITY = ENTITY_TYPES.registerEntityType(
            "human_sculpting_stand",
            SculptingStandEntity::new,
            MobCategory.MISC,
            builder -> builder.sized(0.8F, 1.9F).clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<SculptingStandEntity>> HORSE_SCULPTING_STAND_ENTITY =
            ENTITY_TYPES.registerEntityType(
                    "horse_sculpting_stand",
                    SculptingStandEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.5F, 1.8F).clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<SculptingStandEntity>> WOLF_SCULPTING_STAND_ENTITY =
            ENTITY_TYPES.registerEntityType(
                    "wolf_sculpting_stand",
                    SculptingStandEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.0F, 1.1F).clientTrackingRange(10));

    /**
     * The item gets a method reference to the entity holder rather than the type itself, so the
     * entity type is only resolved when the item uses it. Each stand item stacks to 16.
     */
    public static final DeferredItem<SculptingStandItem> HORSE_SCULPTING_STAND_ITEM =
            ITEMS.registerItem("horse_sculpting_stand",
            properties -> new SculptingStandItem(HORSE_SCULPTING_STAND_ENTITY::get, properties),
            properties -> properties.stacksTo(16));

    public static final DeferredItem<SculptingStandItem> HUMAN_SCULPTING_STAND_ITEM =
            ITEMS.registerItem("human_sculpting_stand",
            properties -> new SculptingStandItem(HUMAN_SCULPTING_STAND_ENTITY::get, properties),
            properties -> properties.stacksTo(16));

    public static final DeferredItem<SculptingStandItem> WOLF_SCULPTING_STAND_ITEM =
            ITEMS.registerItem("wolf_sculpting_stand",
            properties -> new SculptingStandItem(WOLF_SCULPTING_STAND_ENTITY::get, properties),
            properties -> properties.stacksTo(16));

    /**
     * The block lookup sits inside the supplier, so it runs at registration time rather than class
     * load; the type is valid only on the sculpted cake block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SculptedCakeBlockEntity>>
            SCULPTED_CAKE_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("sculpted_cake", () -> new BlockEntityType<>(
                    SculptedCakeBlockEntity::new,
                    Set.of(SCULPTED_CAKE_BLOCK.get())));

    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, MOD_ID);

    /**
     * Saved with the stack and synced to clients; its presence is one of the two markers
     * isSculpted accepts.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Identifier>>
            ORIGINAL_ITEM_MODEL = DATA_COMPONENTS.registerComponentType(
            "original_item_model",
            builder -> builder
                    .persistent(Identifier.CODEC)
                    .networkSynchronized(Identifier.STREAM_CODEC));

    /**
     * Saved with the stack and synced to clients, using the vanilla Equippable codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Equippable>>
            ORIGINAL_EQUIPPABLE = DATA_COMPONENTS.registerComponentType(
            "original_equippable",
            builder -> builder
                    .persistent(Equippable.CODEC)
                    .networkSynchronized(Equippable.STREAM_CODEC));

    /**
     * A non-null value here is the second marker isSculpted accepts.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ArticulatedDesign>>
            ARTICULATED_DESIGN = DATA_COMPONENTS.registerComponentType(
            "articulated_design",
            builder -> builder
                    .persistent(ArticulatedDesign.CODEC)
                    .networkSynchronized(ArticulatedDesign.STREAM_CODEC));

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MOD_ID);

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ApplyDesignRecipe>>
            APPLY_DESIGN_SERIALIZER = RECIPE_SERIALIZERS.register("apply_design",
            () -> new RecipeSerializer<>(ApplyDesignRecipe.CODEC, ApplyDesignRecipe.STREAM_CODEC));

    /**
     * Key under the entity's persistent data where setEntityDesign writes the encoded stack and
     * getPersistedEntityDesign reads it back.
     */
    private static final String ENTITY_DESIGN_NBT = MOD_ID + ":entity_design";
    /**
     * Weak keys mean this map alone does not keep an entity alive; entries are also removed when
     * the entity leaves a server level. Every write happens after a server-side check.
     */
    private static final Map<Entity, ItemStack> ENTITY_DESIGNS = new WeakHashMap<>();
    /**
     * One entry per player UUID, so a second sculpted right-click replaces the first. Entries are
     * only removed when an end crystal joins a level, either because they matched or because they
     * expired.
     */
    private static final Map<UUID, PendingCrystalDesign> PENDING_CRYSTAL_DESIGNS = new HashMap<>();

    /**
     * Deferred registers must be attached to the mod bus so their entries are created during
     * registration. Attributes, creative tab and payload listeners go on the mod bus; the rest go
     * on the game bus. Each sculpting handler is registered for both entity interaction and
     * attack.
     */
    public ChiseledEquipment(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITY_TYPES.register(modBus);
        ENTITY_TYPES.register(modBus);
        DATA_COMPONENTS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        modBus.addListener(this::registerPayloads);
        modBus.addListener(this::onEntityAttributes);
        modBus.addListener(this::onCreativeTab);
        NeoForge.EVENT_BUS.addListener(this::onStartTracking);
        NeoForge.EVENT_BUS.addListener(this::onEquipmentChange);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLogin);
        NeoForge.EVENT_BUS.addListener(this::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(this::onEntityJoin);
        NeoForge.EVENT_BUS.addListener(this::onEntityLeave);
        HumanSculptingHandler humanSculpting = new HumanSculptingHandler();
        NeoForge.EVENT_BUS.addListener(humanSculpting::onInteractSpecific);
        NeoForge.EVENT_BUS.addListener(humanSculpting::onAttack);
        AnimalSculptingHandler animalSculpting = new AnimalSculptingHandler();
        NeoForge.EVENT_BUS.addListener(animalSculpting::onInteractSpecific);
        NeoForge.EVENT_BUS.addListener(animalSculpting::onAttack);
        LOGGER.info("Chiseled Equipment initialized");
    }

    /**
     * Gives each of the three stand types the armor stand's attribute set.
     */
    private void onEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(HUMAN_SCULPTING_STAND_ENTITY.get(), ArmorStand.createAttributes().build());
        event.put(HORSE_SCULPTING_STAND_ENTITY.get(), ArmorStand.createAttributes().build());
        event.put(WOLF_SCULPTING_STAND_ENTITY.get(), ArmorStand.createAttributes().build());
    }

    /**
     * Adds only the three stand items to the functional blocks tab; the cake item is not added
     * here.
     */
    private void onCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(HUMAN_SCULPTING_STAND_ITEM.get());
            event.accept(HORSE_SCULPTING_STAND_ITEM.get());
            event.accept(WOLF_SCULPTING_STAND_ITEM.get());
        }
    }

    /**
     * Declares one payload, sent from server to client only, under registrar version "2".
     */
    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("2")
                .playToClient(EntityDesignPayload.TYPE, EntityDesignPayload.STREAM_CODEC);
    }

    /**
     * Only server players qualify. The copy keeps the payload from sharing the stack held by the
     * map, the trident or the arrow. Entities without a sculpted design send nothing.
     */
    private void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Entity target = event.getTarget();
            ItemStack design = getEntityDesign(target);
            if (isSculpted(design)) {
                PacketDistributor.sendToPlayer(player,
                        new EntityDesignPayload(target.getId(), design.copy()));
            }
        }
    }

    /**
     * Runs on the server only, on the stack the entity now holds in the changed slot.
     */
    private void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!event.getEntity().level().isClientSide()) {
            ApplyDesignRecipe.ensureSculptedEquipmentRenderable(event.getTo());
        }
    }

    /**
     * Walks the main inventory, then every equipment slot. Marking the inventory changed
     * afterwards lets in-place edits to those stacks be picked up.
     */
    private void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        for (ItemStack stack : event.getEntity().getInventory().getNonEquipmentItems()) {
            ApplyDesignRecipe.ensureSculptedEquipmentRenderable(stack);
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ApplyDesignRecipe.ensureSculptedEquipmentRenderable(event.getEntity().getItemBySlot(slot));
        }
        event.getEntity().getInventory().setChanged();
    }

    /**
     * The crystal is expected one block above the clicked face's block. A one-count copy is
     * stored, so later changes to the held stack, such as its count dropping on placement, do not
     * affect the record.
     */
    private void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().isClientSide() && event.getItemStack().is(Items.END_CRYSTAL)
                && isSculpted(event.getItemStack())) {
            PENDING_CRYSTAL_DESIGNS.put(event.getEntity().getUUID(), new PendingCrystalDesign(
                    event.getLevel().dimension(),
                    event.getPos().above(),
                    event.getLevel().getGameTime(),
                    event.getItemStack().copyWithCount(1)));
        }
    }

    /**
     * Equipment is checked for every living entity first. Then a wind charge or end crystal may
     * receive a design, and each branch returns as soon as one is applied.
     */
    private void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity instanceof LivingEntity living) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ApplyDesignRecipe.ensureSculptedEquipmentRenderable(living.getItemBySlot(slot));
            }
        }
        // Hands are tried main hand first, so a sculpted wind charge there wins over one in the
        // off hand. The design comes from what the owner holds when the charge joins the level.
        if (entity instanceof WindCharge windCharge && windCharge.getOwner() instanceof Player owner) {
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack held = owner.getItemInHand(hand);
                if (held.is(Items.WIND_CHARGE) && isSculpted(held)) {
                    setEntityDesign(entity, held.copyWithCount(1));
                    return;
                }
            }
        }
        // A crystal loaded from disk already carries its design in NBT, so it is only restored
        // into the map, not encoded again.
        if (entity instanceof EndCrystal crystal) {
            ItemStack persisted = getPersistedEntityDesign(crystal);
            if (isSculpted(persisted)) {
                ENTITY_DESIGNS.put(crystal, persisted);
                return;
            }
            // Match a freshly placed crystal to a recent sculpted placement; stale entries are dropped
            long now = event.getLevel().getGameTime();
            var iterator = PENDING_CRYSTAL_DESIGNS.entrySet().iterator();
            while (iterator.hasNext()) {
                PendingCrystalDesign pending = iterator.next().getValue();
                // Example: a right-click at game time 100 still matches a crystal joining at 102
                // (age 2), but at 103 (age 3) it is dropped. Expired entries of other players are
                // removed in the same pass.
                if (now - pending.gameTime() > 2) {
                    iterator.remove();
                    continue;
                }
                // Both the dimension and the exact block position must match the pending record; a
                // crystal elsewhere leaves the entry for later.
                if (pending.dimension().equals(event.getLevel().dimension())
                        && pending.position().equals(crystal.blockPosition())) {
                    setEntityDesign(crystal, pending.stack());
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Removing on leave keeps the map from holding designs for entities that are gone from the
     * server level.
     */
    private void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!event.getLevel().isClientSide()) {
            ENTITY_DESIGNS.remove(event.getEntity());
        }
    }

    /**
     * ThrownTrident extends AbstractArrow, so the trident check must come first; otherwise a
     * trident would report its pickup stack instead of its weapon item. Arrows and tridents use
     * their own stack, and the map and NBT apply only to other entities.
     */
    private static ItemStack getEntityDesign(Entity entity) {
        if (entity instanceof ThrownTrident trident) {
            return trident.getWeaponItem();
        }
        if (entity instanceof AbstractArrow arrow) {
            return arrow.getPickupItemStackOrigin();
        }
        // A map miss falls back to decoding NBT; that result is not put back into the map here.
        ItemStack cached = ENTITY_DESIGNS.get(entity);
        return cached != null ? cached : getPersistedEntityDesign(entity);
    }

    /**
     * The map and the NBT both receive the same one-count copy. If encoding fails, nothing is
     * written to NBT and the design lasts only in memory.
     */
    private static void setEntityDesign(Entity entity, ItemStack stack) {
        ItemStack copy = stack.copyWithCount(1);
        ENTITY_DESIGNS.put(entity, copy);
        ItemStack.CODEC.encodeStart(RegistryOps.create(NbtOps.INSTANCE, entity.level().registryAccess()), copy)
                .result()
                .ifPresent(tag -> entity.getPersistentData().put(ENTITY_DESIGN_NBT, tag));
    }

    /**
     * A missing tag or a failed parse both give an empty stack, which callers then test with
     * isSculpted before using.
     */
    private static ItemStack getPersistedEntityDesign(Entity entity) {
        Tag tag = entity.getPersistentData().get(ENTITY_DESIGN_NBT);
        if (tag == null) {
            return ItemStack.EMPTY;
        }
        return ItemStack.CODEC.parse(RegistryOps.create(NbtOps.INSTANCE, entity.level().registryAccess()), tag)
                .result()
                .orElse(ItemStack.EMPTY);
    }

    /**
     * Either marker is enough: an original item model component, or a non-null articulated design.
     */
    public static boolean isSculpted(ItemStack stack) {
        return stack.has(ORIGINAL_ITEM_MODEL.get()) || stack.get(ARTICULATED_DESIGN.get()) != null;
    }

    /**
     * A placement waiting for its crystal: where the crystal should appear, the game tick of the
     * click, and the one-count sculpted stack to apply.
     */
    private record PendingCrystalDesign(ResourceKey<Level> dimension, BlockPos position, long gameTime, ItemStack stack) {
    }
}
