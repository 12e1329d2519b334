// Stand-in for the game's CraftingRecipe: a recipe the crafting grid checks and assembles.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    ItemStack assemble(CraftingInput input);

    boolean showNotification();

    String group();

    RecipeSerializer<? extends CraftingRecipe> getSerializer();

    CraftingBookCategory category();

    PlacementInfo placementInfo();
}
