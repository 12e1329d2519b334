// Stand-in for the chisel mod's ChiseledBlockModelInformation: a chiseled model's key, parts and materials.
package mod.chiselsandbits.client.model.information;

import java.util.List;

import mod.chiselsandbits.client.model.builder.ChiseledBlockModelMaterial;
import mod.chiselsandbits.client.model.parts.ChiseledBlockModelPart;

public record ChiseledBlockModelInformation(Object key, List<ChiseledBlockModelPart> parts, List<ChiseledBlockModelMaterial> materials) {
}
