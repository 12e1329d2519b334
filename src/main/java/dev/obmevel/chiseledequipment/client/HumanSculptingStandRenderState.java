/*
 * Humanoid render state with the stand's sculpting pose, which stays NORMAL unless extraction sets
 * it.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

final class HumanSculptingStandRenderState extends HumanoidRenderState {
    SculptingStandPose sculptingPose = SculptingStandPose.NORMAL;
}
