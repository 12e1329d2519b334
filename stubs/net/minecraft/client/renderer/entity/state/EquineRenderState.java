// Stand-in for the game's EquineRenderState: body armor, saddle and the horse animations.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class EquineRenderState extends LivingEntityRenderState {
    public ItemStack bodyArmorItem = ItemStack.EMPTY;
    public ItemStack saddle = ItemStack.EMPTY;
    public boolean animateTail;
    public float eatAnimation;
    public float standAnimation;
    public float feedingAnimation;
}
