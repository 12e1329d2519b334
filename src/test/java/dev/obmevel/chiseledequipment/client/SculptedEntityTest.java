/*
 * Checks which stack the client-side design store holds for sculpted entities once a player starts
 * tracking them. tracked posts the start-tracking event and reads ClientEntityDesigns by entity
 * id, so every check goes through what tracking delivers. The tests cover crystals across save and
 * load, a pending placement left by a crystal use that placed nothing, wind charges taking the
 * thrower's held design, tridents and arrows using their own pickup stack, and clearing when the
 * entity leaves.
 */
package dev.obmevel.chiseledequipment.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.TestWorld;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** Sculpted entities, read back as a tracking client receives them. */
class SculptedEntityTest extends TestWorld {
    private ItemStack tracked(Entity entity) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        return ClientEntityDesigns.get(entity.getId());
    }

    private EndCrystal placeCrystal(ItemStack crystal) {
        hold(crystal);
        useOnTop(BlockPos.ZERO);
        // Returns null only when the level holds no entity; after a failed placement it may return
        // an earlier crystal, and those calls ignore the result.
        return level.getEntities().isEmpty() ? null : (EndCrystal) level.getEntities().getLast();
    }

    private static void assertDesign(ItemStack expected, ItemStack actual) {
        // Same item and components, but the count must be 1 even when the source stack held more.
        assertTrue(ItemStack.isSameItemSameComponents(expected, actual), () -> expected + " vs " + actual);
        assertEquals(1, actual.getCount());
    }

    @Test
    void placedSculptedCrystalCarriesItsDesignOverSaveAndLoad() {
        // A stack of four; the tracked design still has a count of one.
        ItemStack sculpted = sculpt(new ItemStack(Items.END_CRYSTAL, 4));
        EndCrystal crystal = placeCrystal(sculpted.copy());
        assertDesign(sculpted, tracked(crystal));
        CompoundTag saved = new CompoundTag();
        // The crystal round-trips through a CompoundTag, and the loaded copy is added as a fresh
        // entity before tracking.
        crystal.saveWithoutId(new ValueOutput(saved));
        EndCrystal loaded = new EndCrystal(EntityType.END_CRYSTAL, level);
        loaded.load(new ValueInput(saved));
        level.addFreshEntity(loaded);
        assertDesign(sculpted, tracked(loaded));
    }

    @Test
    void pendingPlacementLastsTwoTicksAndGoesToTheNextCrystalThere() {
        ItemStack sculpted = sculpt(new ItemStack(Items.END_CRYSTAL));
        // Stone above the target blocks the crystal, so the sculpted use at tick 100 places
        // nothing and leaves a pending design at that spot.
        level.setBlock(BlockPos.ZERO.above(), Blocks.STONE.defaultBlockState());
        level.setGameTime(100);
        placeCrystal(sculpted.copy());
        level.setBlock(BlockPos.ZERO.above(), Blocks.AIR.defaultBlockState());
        // At tick 102, two ticks later, a plain crystal placed there still takes the pending
        // design.
        level.setGameTime(102);
        assertDesign(sculpted, tracked(placeCrystal(new ItemStack(Items.END_CRYSTAL))));
        level.setBlock(BlockPos.ZERO.above(), Blocks.STONE.defaultBlockState());
        placeCrystal(sculpted.copy());
        level.setBlock(BlockPos.ZERO.above(), Blocks.AIR.defaultBlockState());
        // The second pending design dates from tick 102; at tick 105, three ticks later, it has
        // lapsed and the plain crystal gets nothing.
        level.setGameTime(105);
        assertTrue(tracked(placeCrystal(new ItemStack(Items.END_CRYSTAL))).isEmpty());
    }

    @Test
    void windChargeTakesTheDesignFromTheThrowersMainHandFirst() {
        ItemStack main = sculpt(new ItemStack(Items.WIND_CHARGE, 3));
        // The off hand holds a different design, so a match shows the main hand won.
        player.setItemSlot(EquipmentSlot.OFFHAND, craft(new ItemStack(Items.WIND_CHARGE), chiseledBlock(Blocks.CAKE)));
        hold(main);
        WindCharge charge = new WindCharge(EntityType.WIND_CHARGE, level);
        charge.setOwner(player);
        level.addFreshEntity(charge);
        assertDesign(main, tracked(charge));
    }

    @Test
    void tridentAndArrowDesignsAreTheirOwnItems() {
        ThrownTrident trident = new ThrownTrident(EntityType.TRIDENT, level);
        trident.setPickupItemStack(sculpt(new ItemStack(Items.TRIDENT)));
        // ItemStack.matches also compares counts, so the design equals the pickup stack exactly.
        assertTrue(ItemStack.matches(trident.getWeaponItem(), tracked(trident)));
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        arrow.setPickupItemStack(sculpt(new ItemStack(Items.ARROW)));
        assertTrue(ItemStack.matches(arrow.getPickupItemStackOrigin(), tracked(arrow)));
    }

    @Test
    void clientDropsTheDesignWhenTheEntityLeavesAndPlainEntitiesSendNothing() {
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        arrow.setPickupItemStack(sculpt(new ItemStack(Items.ARROW)));
        assertTrue(!tracked(arrow).isEmpty());
        // Leaving a client level removes the entity's entry from the store.
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(arrow, new ClientLevel()));
        assertTrue(ClientEntityDesigns.get(arrow.getId()).isEmpty());
        Arrow plain = new Arrow(EntityType.ARROW, level);
        plain.setPickupItemStack(new ItemStack(Items.ARROW));
        assertTrue(tracked(plain).isEmpty());
    }
}
