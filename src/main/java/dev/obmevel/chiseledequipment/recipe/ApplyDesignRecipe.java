/*
 * Special crafting recipe that either applies a chisels-and-bits design to one target item or,
 * when the target is already sculpted and no design is present, restores its original look.
 * Inputs.find scans the grid for exactly one target and at most one multi-state design, and both
 * matches and assemble rely on it. Applying a design saves the original item model and equippable
 * into custom components, writes the design data, swaps in the chiseled model and hides the armour
 * asset. Restoring reverses these steps from the saved components. The public static helpers keep
 * the saved and visible appearance components consistent outside crafting.
 */
package dev.obmevel.chiseledequipment.recipe;

import com.mojang.serialization.MapCodec;

import dev.obmevel.chiseledequipment.ChiseledEquipment;

import java.util.Optional;

import mod.chiselsandbits.api.item.multistate.IMultiStateItem;
import mod.chiselsandbits.registrars.ModDataComponentTypes;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

public final class ApplyDesignRecipe implements CraftingRecipe {
    /**
     * Stateless singleton; both codecs encode nothing and decode to this instance, so the recipe
     * carries no data fields.
     */
    private static final ApplyDesignRecipe INSTANCE = new ApplyDesignRecipe();

    public static final MapCodec<ApplyDesignRecipe> CODEC = MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, ApplyDesignRecipe> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    /**
     * Two cases match: a target plus a design where the target is not horse equipment, or any
     * sculpted target with or without a design. A sculpted horse item with a design therefore
     * matches, but assemble returns EMPTY for it.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        Inputs found = Inputs.find(input);
        return found.valid()
                && ((found.target() != null && found.design() != null && !isHorseEquipment(found.target()))
                || (found.target() != null && ChiseledEquipment.isSculpted(found.target())));
    }

    @Override
    public @NonNull ItemStack assemble(CraftingInput input) {
        Inputs found = Inputs.find(input);
        if (!found.valid() || found.target() == null) {
            return ItemStack.EMPTY;
        }

        // Copying with count 1 leaves the grid stack untouched and yields a single item.
        ItemStack output = found.target().copyWithCount(1);
        // No design means the sculpted-only case from matches, so the sculpting is undone.
        if (found.design() == null) {
            return restoreOriginalAppearance(output);
        }

        if (isHorseEquipment(output)) {
            return ItemStack.EMPTY;
        }

        if (!(found.design().getItem() instanceof IMultiStateItem designItem)) {
            return ItemStack.EMPTY;
        }

        // The saved model is preferred, so that re-sculpting an already sculpted item keeps its
        // true original rather than the chiseled model it currently shows.
        Identifier originalModel = output.get(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get());
        if (originalModel == null) {
            originalModel = output.get(DataComponents.ITEM_MODEL);
        }
        // With no model to return to, the item could never be restored, so there is no result.
        if (originalModel == null) {
            return ItemStack.EMPTY;
        }

        output.set(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get(), originalModel);
        designItem.createItemStack(found.design()).writeDataTo(output);
        output.set(DataComponents.ITEM_MODEL, ChiseledEquipment.CHISELED_BLOCK_ITEM_MODEL);
        hideOriginalEquipment(output);
        // A cake becomes the dedicated sculpted cake item; transmuteCopy carries the components
        // across, and restoreOriginalAppearance converts it back.
        if (output.is(Items.CAKE)) {
            output = output.transmuteCopy(ChiseledEquipment.SCULPTED_CAKE_ITEM.get());
        }
        return output;
    }

    /**
     * Replaces the visible equipment asset with the empty armour asset and keeps every other
     * property. An existing saved original is reused as the source, so the save is never
     * overwritten with an already hidden copy. An equippable without an asset is left alone, and
     * nothing is saved for it.
     */
    private static void hideOriginalEquipment(ItemStack output) {
        Equippable savedOriginal = output.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        if (savedOriginal != null) {
            output.set(DataComponents.EQUIPPABLE, withAsset(savedOriginal, Optional.of(ChiseledEquipment.EMPTY_ARMOR_ASSET)));
            return;
        }

        Equippable equippable = output.get(DataComponents.EQUIPPABLE);
        if (equippable == null || equippable.assetId().isEmpty()) {
            return;
        }

        output.set(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get(), equippable);
        output.set(DataComponents.EQUIPPABLE, withAsset(equippable, Optional.of(ChiseledEquipment.EMPTY_ARMOR_ASSET)));
    }

    /**
     * Returns false only when no model can be recorded. Otherwise it makes sure the original model
     * is saved, then either hides the equipment or, when the flag is false and no multi-state data
     * is present, puts back the saved equippable and drops the save. With the flag false and
     * multi-state data present, the equipment is left as it is.
     */
    public static boolean prepareForArticulatedEditing(ItemStack itemStack, boolean replaceOriginalEquipmentAppearance) {
        Identifier originalModel = itemStack.get(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get());
        if (originalModel == null) {
            originalModel = itemStack.get(DataComponents.ITEM_MODEL);
            if (originalModel == null) {
                return false;
            }
            itemStack.set(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get(), originalModel);
        }

        if (replaceOriginalEquipmentAppearance) {
            hideOriginalEquipment(itemStack);
        } else {
            Equippable savedOriginal = itemStack.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
            if (savedOriginal != null && !itemStack.has(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get())) {
                itemStack.set(DataComponents.EQUIPPABLE, savedOriginal);
                itemStack.remove(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
            }
        }
        return true;
    }

    /**
     * Normalises a sculpted stack's equipment; stacks that isSculpted rejects are not touched.
     * Horse gear is fully unsculpted. With a saved original, an articulated design that has no
     * multi-state data shows the original armour, and every other case shows the empty asset. An
     * unsaved, visible asset on a multi-state stack is saved and then hidden.
     */
    public static void ensureSculptedEquipmentRenderable(ItemStack itemStack) {
        if (!ChiseledEquipment.isSculpted(itemStack)) {
            return;
        }

        if (isHorseEquipment(itemStack)) {
            restoreOriginalAppearanceInPlace(itemStack);
            return;
        }

        Equippable savedOriginal = itemStack.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        if (savedOriginal != null) {
            if (itemStack.has(ChiseledEquipment.ARTICULATED_DESIGN.get())
                    && !itemStack.has(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get())) {
                itemStack.set(DataComponents.EQUIPPABLE, savedOriginal);
                itemStack.remove(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
            } else {
                itemStack.set(DataComponents.EQUIPPABLE, withAsset(savedOriginal, Optional.of(ChiseledEquipment.EMPTY_ARMOR_ASSET)));
            }
            return;
        }

        Equippable current = itemStack.get(DataComponents.EQUIPPABLE);
        // The check against the empty asset keeps that asset from ever being saved as the
        // original.
        if (itemStack.has(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get())
                && current != null
                && current.assetId().isPresent()
                && !current.assetId().get().equals(ChiseledEquipment.EMPTY_ARMOR_ASSET)) {
            itemStack.set(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get(), current);
            itemStack.set(DataComponents.EQUIPPABLE, withAsset(current, Optional.of(ChiseledEquipment.EMPTY_ARMOR_ASSET)));
        }
    }

    /**
     * The saddle slot always counts. Otherwise the item must be limited to an allowed entity set
     * that includes horses but not wolves, so an item either can wear is not treated as horse
     * gear.
     */
    private static boolean isHorseEquipment(ItemStack itemStack) {
        Equippable equippable = itemStack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) {
            return false;
        }
        if (equippable.slot() == EquipmentSlot.SADDLE) {
            return true;
        }
        return equippable.allowedEntities().isPresent()
                && equippable.canBeEquippedBy(EntityType.HORSE.builtInRegistryHolder())
                && !equippable.canBeEquippedBy(EntityType.WOLF.builtInRegistryHolder());
    }

    /**
     * Performs the same reset as restoreOriginalAppearance, but on the given stack and without the
     * cake conversion; it does nothing if no original model was saved.
     */
    private static void restoreOriginalAppearanceInPlace(ItemStack itemStack) {
        Identifier originalModel = itemStack.get(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get());
        if (originalModel == null) {
            return;
        }

        itemStack.set(DataComponents.ITEM_MODEL, originalModel);
        Equippable originalEquippable = itemStack.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        if (originalEquippable != null) {
            itemStack.set(DataComponents.EQUIPPABLE, originalEquippable);
        }
        itemStack.remove(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        itemStack.remove(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get());
        itemStack.remove(ChiseledEquipment.ARTICULATED_DESIGN.get());
        itemStack.remove(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
    }

    /**
     * Rebuilds the record field by field, because only the asset changes; every other field is
     * copied from source.
     */
    private static Equippable withAsset(Equippable source, Optional<ResourceKey<EquipmentAsset>> asset) {
        return new Equippable(
                source.slot(),
                source.equipSound(),
                asset,
                source.cameraOverlay(),
                source.allowedEntities(),
                source.dispensable(),
                source.swappable(),
                source.damageOnHurt(),
                source.equipOnInteract(),
                source.canBeSheared(),
                source.shearingSound()
        );
    }

    /**
     * Cake status is read before any component changes. The model and equippable are then restored
     * from their saved copies, and all sculpting data is stripped. Returns EMPTY if no original
     * model was saved.
     */
    private static ItemStack restoreOriginalAppearance(ItemStack output) {
        boolean sculptedCake = output.is(ChiseledEquipment.SCULPTED_CAKE_ITEM.get());
        Identifier originalModel = output.get(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get());
        if (originalModel == null) {
            return ItemStack.EMPTY;
        }

        output.set(DataComponents.ITEM_MODEL, originalModel);
        Equippable originalEquippable = output.get(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        if (originalEquippable != null) {
            output.set(DataComponents.EQUIPPABLE, originalEquippable);
            output.remove(ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        }
        output.remove(ChiseledEquipment.ORIGINAL_ITEM_MODEL.get());
        output.remove(ChiseledEquipment.ARTICULATED_DESIGN.get());
        output.remove(ModDataComponentTypes.MULTI_STATE_ITEM_STACK_DATA.get());
        if (sculptedCake) {
            output = output.transmuteCopy(Items.CAKE);
        }
        return output;
    }

    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public @NonNull String group() {
        return "chiseled_equipment";
    }

    @Override
    public @NonNull RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        return ChiseledEquipment.APPLY_DESIGN_SERIALIZER.get();
    }

    @Override
    public @NonNull CraftingBookCategory category() {
        return CraftingBookCategory.MISC;
    }

    /**
     * Not placeable, because the recipe has no fixed ingredient layout for the recipe book to
     * fill.
     */
    @Override
    public @NonNull PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    /**
     * Result of one grid scan; on any rejection, valid is false and both stacks are null.
     */
    private record Inputs(ItemStack target, ItemStack design, boolean valid) {
        private static Inputs find(CraftingInput input) {
            ItemStack target = null;
            ItemStack design = null;

            for (int slot = 0; slot < input.size(); slot++) {
                ItemStack stack = input.getItem(slot);
                if (stack.isEmpty()) {
                    continue;
                }

                // Any multi-state item counts as the design, and every other non-empty stack is a
                // target candidate. A second stack of either kind rejects the grid, for example
                // two helmets or two chiseled blocks.
                if (stack.getItem() instanceof IMultiStateItem) {
                    if (design != null) {
                        return new Inputs(null, null, false);
                    }
                    design = stack;
                } else {
                    if (target != null) {
                        return new Inputs(null, null, false);
                    }
                    target = stack;
                }
            }

            // A design alone is invalid; the design may still be null, which is the restore case.
            if (target == null) {
                return new Inputs(null, null, false);
            }
            return new Inputs(target, design, true);
        }
    }
}
