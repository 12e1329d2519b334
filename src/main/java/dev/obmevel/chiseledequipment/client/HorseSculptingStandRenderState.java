package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import net.minecraft.client.renderer.entity.state.EquineRenderState;

/**
 * Horse render state that also carries the stand's sculpting pose. It defaults to NORMAL until
 * extraction copies the entity's pose.
 */
final class HorseSculptingStandRenderState extends EquineRenderState {
    SculptingStandPose sculptingPose = SculptingStandPose.NORMAL;
}
