// Stand-in for the chisel mod's ChiseledBlockModelMaterial: a material of a chiseled model and its tint slot (-1: untinted).
package mod.chiselsandbits.client.model.builder;

import mod.chiselsandbits.api.blockinformation.BlockInformation;

public record ChiseledBlockModelMaterial(BlockInformation blockInformation, int tintIndex) {
}
