// Stand-in for the game's ResolvedModel: a block or item model's GUI light and display transforms.
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.cuboid.ItemTransforms;

public record ResolvedModel(GuiLight getTopGuiLight, ItemTransforms getTopTransforms) {
    public enum GuiLight {
        FRONT,
        SIDE;

        public boolean lightLikeBlock() {
            return this == SIDE;
        }
    }
}
