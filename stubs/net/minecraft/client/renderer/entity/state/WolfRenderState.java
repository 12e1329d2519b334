// Stand-in for the game's WolfRenderState: body armor and the wolf animations.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class WolfRenderState extends LivingEntityRenderState {
    public ItemStack bodyArmorItem = ItemStack.EMPTY;
    public boolean isSitting;
    public float tailAngle;
    public float wetShade;
    public float headRollAngle;
    public float shakeAnim;
}
