/*
 * Each frame, while level render state is extracted, outlines where a bit would be placed on a
 * sculpting stand. It only acts when the player targets a non-horse stand while holding a bit in
 * either hand. Animal stands also get thin white anatomy outlines, and the requested placement box
 * is drawn twice as wide: white on human stands, yellow on others. All lines go into a per-frame
 * gizmo collection that is closed when drawing ends.
 */
package dev.obmevel.chiseledequipment.client;

import dev.obmevel.chiseledequipment.entity.SculptingStandEntity;
import dev.obmevel.chiseledequipment.entity.SculptingStandKind;
import dev.obmevel.chiseledequipment.sculpting.AnimalSculptingHandler;
import dev.obmevel.chiseledequipment.sculpting.HumanSculptingHandler;
import dev.obmevel.chiseledequipment.sculpting.SculptingPreview;

import java.util.List;
import java.util.Optional;

import mod.chiselsandbits.api.item.bit.IBitItem;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;

public final class SculptingPlacementPreview {
    /**
     * Colours are ARGB with full alpha.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int YELLOW = 0xFFFFFF00;

    // Corner index pairs forming the twelve edges of a preview box.
    private static final int[][] EDGES = {
            {0, 1}, {0, 2}, {0, 4},
            {1, 3}, {1, 5},
            {2, 3}, {2, 6},
            {3, 7},
            {4, 5}, {4, 6},
            {5, 7},
            {6, 7}
    };

    public void onExtractLevelRenderState(ExtractLevelRenderStateEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        // All four conditions must hold; the pattern variables stand and entityHit are only used
        // after this check.
        if (!(player != null
                && minecraft.hitResult instanceof EntityHitResult entityHit
                && entityHit.getEntity() instanceof SculptingStandEntity stand
                && isHoldingBit(player))) {
            return;
        }

        // Horse stands get no preview.
        if (stand.kind() == SculptingStandKind.HORSE) {
            return;
        }

        // Human stands are previewed from the player alone, while animal stands also use the exact
        // hit location on the entity.
        Optional<SculptingPreview> request = stand.kind() == SculptingStandKind.HUMAN
                ? HumanSculptingHandler.preview(player, stand)
                : AnimalSculptingHandler.preview(player, stand, entityHit.getLocation());
        List<SculptingPreview> anatomy = stand.kind() == SculptingStandKind.HUMAN
                ? List.of()
                : AnimalSculptingHandler.anatomyOutlines(stand);
        // Returning here avoids opening a gizmo collection when there is nothing to draw.
        if (request.isEmpty() && anatomy.isEmpty()) {
            return;
        }

        // try-with-resources closes the collection afterwards, so these lines belong to this frame
        // only.
        try (Gizmos.TemporaryCollection ignored = event.getLevelRenderer().collectPerFrameGizmos()) {
            for (SculptingPreview outline : anatomy) {
                draw(outline, WHITE, 1.0f);
            }
            // The request is drawn after the anatomy outlines and at twice their width, so it
            // stands out where they overlap.
            request.ifPresent(preview -> draw(
                    preview,
                    stand.kind() == SculptingStandKind.HUMAN ? WHITE : YELLOW,
                    2.0f
            ));
        }
    }

    private static void draw(SculptingPreview preview, int color, float width) {
        // Each EDGES pair joins corner indices that differ in exactly one bit (1, 2 or 4).
        // corners() therefore needs eight entries, ordered so each bit selects one axis.
        for (int[] edge : EDGES) {
            // Each line is set to always render on top, so the box stays visible through the
            // stand.
            Gizmos.line(
                    preview.corners().get(edge[0]),
                    preview.corners().get(edge[1]),
                    color,
                    width
            ).setAlwaysOnTop();
        }
    }

    private static boolean isHoldingBit(Player player) {
        // A bit in either hand counts.
        return player.getMainHandItem().getItem() instanceof IBitItem
                || player.getOffhandItem().getItem() instanceof IBitItem;
    }
}
