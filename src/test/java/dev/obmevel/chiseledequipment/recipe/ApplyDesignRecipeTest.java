/*
 * Exercises the apply-design crafting recipe and the hooks that keep a sculpted item's worn look
 * hidden. Crafting a target with a chiseled block stores the target's item model and equippable
 * under the ORIGINAL_ components. It swaps in the chiseled item model and an equippable whose
 * asset is EMPTY_ARMOR_ASSET; crafting a sculpted item alone undoes this. The helpers matches and
 * hidden phrase the checks, and showingLook undoes the hiding so the hide-again hooks have work to
 * do.
 */
package dev.obmevel.chiseledequipment.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.TestWorld;
import dev.obmevel.chiseledequipment.design.ArticulatedDesign;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mod.chiselsandbits.registrars.ModDataComponentTypes;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class ApplyDesignRecipeTest extends TestWorld {
    /**
     * Every test shares this stack as the design ingredient and compares against its multi-state
     * data, so no test may change it.
     */
    private static final ItemStack DESIGN = chiseledBlock(Blocks.STONE);

    /**
     * Lays the stacks into a crafting input in the given order and matches with a null level, so
     * the recipe must decide without a world.
     */
    private static boolean matches(ItemStack... grid) {
        return recipe().matches(CraftingInput.of(List.of(grid)), null);
    }

    /** A sculpted item whose worn look was left showing, as stacks saved before the look was hidden. */
    private static ItemStack showingLook(ItemStack sculpted) {
        // Reads the kept equippable before removing its component; the reverse order would lose
        // it.
        sculpted.set(DataComponents.EQUIPPABLE, sculpted.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get()));
        sculpted.remove(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        return sculpted;
    }

    /**
     * Both conditions are required: the worn asset is blanked to EMPTY_ARMOR_ASSET and the real
     * equippable is still kept. A stack that was blanked but lost its original therefore does not
     * count.
     */
    private static boolean hidden(ItemStack stack) {
        return stack.get(DataComponents.EQUIPPABLE).assetId().equals(Optional.of(ChiseledEquipment.EMPTY_ARMOR_ASSET))
                && stack.has(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
    }

    @Test
    void recipeFileNamesTheRegisteredApplyDesignSerializer() throws Exception {
        // Takes the first "type" value from the recipe file and checks that the registry resolves
        // it to the very serializer instance that is registered.
        try (InputStream json = getClass().getResourceAsStream("/data/chiseled_equipment/recipe/apply_design.json")) {
            Matcher type = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"").matcher(new String(json.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(type.find());
            assertSame(ChiseledEquipment.APPLY_DESIGN_SERIALIZER.get(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(type.group(1))));
        }
    }

    @Test
    void designOnEquipmentKeepsTheOriginalAsideAndHidesTheWornLook() {
        // A count of three shows that the result is a single item and that crafting leaves the
        // input stack's count alone.
        ItemStack helmet = new ItemStack(Items.IRON_HELMET, 3);
        ItemStack sculpted = craft(helmet, DESIGN);
        assertEquals(1, sculpted.getCount());
        assertEquals(3, helmet.getCount());
        assertEquals(Identifier.withDefaultNamespace("iron_helmet"), sculpted.get(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get()));
        assertEquals(helmet.get(DataComponents.EQUIPPABLE), sculpted.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get()));
        assertEquals(DESIGN.get(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get()), sculpted.get(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get()));
        assertEquals(ChiseledEquipment.CHISELED_BLOCK_ITEM_MODEL, sculpted.get(DataComponents.ITEM_MODEL));
        assertTrue(hidden(sculpted));
        // Applying a second design to an already sculpted helmet keeps the first original model
        // and equippable rather than storing the sculpted ones.
        ItemStack again = craft(sculpted, chiseledBlock(Blocks.CAKE));
        assertEquals(Identifier.withDefaultNamespace("iron_helmet"), again.get(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get()));
        assertEquals(helmet.get(DataComponents.EQUIPPABLE), again.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get()));
    }

    @Test
    void cakeBecomesASculptedCakeAndBackAgain() {
        // Cake is exchanged for a separate sculpted cake item instead of being hidden, and
        // crafting that item alone gives plain cake with the default model back.
        ItemStack cake = craft(new ItemStack(Items.CAKE), DESIGN);
        assertTrue(cake.is(ChiseledEquipment.SCULPTED_CAKE_ITEM.get()));
        assertTrue(cake.has(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get()));
        ItemStack restored = craft(cake);
        assertTrue(restored.is(Items.CAKE));
        assertFalse(ChiseledEquipment.isSculpted(restored));
        assertEquals(Identifier.withDefaultNamespace("cake"), restored.get(DataComponents.ITEM_MODEL));
    }

    @Test
    void sculptedItemAloneGetsItsOriginalBack() {
        ItemStack original = new ItemStack(Items.IRON_BOOTS);
        ItemStack restored = craft(sculpt(original));
        // Restoring gives components equal to a fresh pair of boots. An empty slot in the grid is
        // ignored, but an unsculpted item alone does not match.
        assertTrue(ItemStack.isSameItemSameComponents(original, restored));
        assertTrue(matches(ItemStack.EMPTY, sculpt(original)));
        assertFalse(matches(original));
    }

    @Test
    void horseEquipmentIsRefusedButWolfArmorIsNot() {
        // Saddles and horse armor are refused, and a refused pair crafts to an empty stack. Wolf
        // armor is accepted, and so is horse armor whose equippable also allows wolves, so the
        // wolf allowance outweighs the horse one.
        assertFalse(matches(new ItemStack(Items.SADDLE), DESIGN));
        assertFalse(matches(new ItemStack(Items.IRON_HORSE_ARMOR), DESIGN));
        assertTrue(craft(new ItemStack(Items.IRON_HORSE_ARMOR), DESIGN).isEmpty());
        assertTrue(matches(new ItemStack(Items.WOLF_ARMOR), DESIGN));
        ItemStack forBoth = new ItemStack(Items.IRON_HORSE_ARMOR);
        forBoth.set(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.BODY).setAllowedEntities(EntityType.HORSE, EntityType.WOLF).build());
        assertTrue(matches(forBoth, DESIGN));
    }

    @Test
    void twoTargetsTwoDesignsOrNoTargetDoNotMatch() {
        // Exactly one target and exactly one design are needed: two targets, two designs or a
        // design alone all fail.
        assertFalse(matches(new ItemStack(Items.IRON_HELMET), new ItemStack(Items.IRON_BOOTS), DESIGN));
        assertFalse(matches(new ItemStack(Items.IRON_HELMET), DESIGN, DESIGN));
        assertFalse(matches(DESIGN));
    }

    @Test
    void sculptedMeansAnOriginalModelOrAnArticulatedDesign() {
        ItemStack designed = new ItemStack(Items.IRON_HELMET);
        // The EMPTY design alone is enough to count as sculpted, while a chiseled block itself and
        // the empty stack are not.
        designed.set(ChiseledEquipment.ARTICULATED_DESIGN.get(), ArticulatedDesign.EMPTY);
        assertTrue(ChiseledEquipment.isSculpted(designed));
        assertTrue(ChiseledEquipment.isSculpted(sculpt(new ItemStack(Items.IRON_HELMET))));
        assertFalse(ChiseledEquipment.isSculpted(DESIGN));
        assertFalse(ChiseledEquipment.isSculpted(ItemStack.EMPTY));
    }

    @Test
    void equippingLoggingInAndJoiningHideASculptedLookAgain() {
        ItemStack worn = showingLook(sculpt(new ItemStack(Items.IRON_HELMET)));
        player.setItemSlot(EquipmentSlot.HEAD, worn);
        assertTrue(hidden(worn));
        ItemStack carried = showingLook(sculpt(new ItemStack(Items.IRON_BOOTS)));
        ItemStack wornAtLogin = showingLook(sculpt(new ItemStack(Items.IRON_LEGGINGS)));
        // The boots go straight into the inventory list rather than through setItemSlot, so hiding
        // them is left to the login event.
        player.getInventory().getNonEquipmentItems().set(4, carried);
        player.setItemSlot(EquipmentSlot.LEGS, wornAtLogin);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(hidden(carried));
        assertEquals(1, player.getInventory().changeCount());
        Wolf wolf = new Wolf(EntityType.WOLF, level);
        ItemStack wolfArmor = sculpt(new ItemStack(Items.WOLF_ARMOR));
        wolf.setItemSlot(EquipmentSlot.BODY, wolfArmor);
        // The wolf's armor is revealed only after it is equipped, so hiding it again must come
        // from adding the wolf to the level.
        showingLook(wolfArmor);
        level.addFreshEntity(wolf);
        assertTrue(hidden(wolfArmor));
    }

    @Test
    void articulatedOnlyItemsShowTheirLookAndHorseEquipmentLosesSculpting() {
        ItemStack articulated = sculpt(new ItemStack(Items.IRON_CHESTPLATE));
        // Swapping the chiseled data for an EMPTY design leaves only an articulated design.
        // Equipping then brings back the plain chestplate equippable and drops the kept copy.
        articulated.remove(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
        articulated.set(ChiseledEquipment.ARTICULATED_DESIGN.get(), ArticulatedDesign.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, articulated);
        assertEquals(new ItemStack(Items.IRON_CHESTPLATE).get(DataComponents.EQUIPPABLE), articulated.get(DataComponents.EQUIPPABLE));
        assertNull(articulated.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get()));
        ItemStack saddle = new ItemStack(Items.SADDLE);
        // The saddle gets the sculpted components by hand, since the recipe refuses saddles, and
        // equipping it in the saddle slot strips them all.
        saddle.set(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get(), Identifier.withDefaultNamespace("saddle"));
        saddle.set(DataComponents.ITEM_MODEL, ChiseledEquipment.CHISELED_BLOCK_ITEM_MODEL);
        saddle.set(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get(), DESIGN.get(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get()));
        player.setItemSlot(EquipmentSlot.SADDLE, saddle);
        assertTrue(ItemStack.isSameItemSameComponents(new ItemStack(Items.SADDLE), saddle));
    }
}
