/*
 * Checks that design data survives serialization. A sculpted helmet carrying an articulated design
 * is written to NBT with ItemStack.CODEC and must read back to a matching stack. SculpturePart
 * names parse from mixed-case strings while unknown names fail, and SculptingStandPose.byId maps
 * ids outside its range to NORMAL.
 */
package dev.obmevel.chiseledequipment.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.TestWorld;
import dev.obmevel.chiseledequipment.entity.SculptingStandPose;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DesignCodecTest extends TestWorld {
    @Test
    void designedStackSurvivesSavingAndReadsPartNamesInAnyCase() {
        ItemStack helmet = sculpt(new ItemStack(Items.IRON_HELMET));
        ArticulatedDesignEditor.ensureDesign(helmet, SculpturePart.HUMAN_HEAD);
        // Puts a bit in a second part away from the origin (-20 lies in cell -2, 17 in cell 1), so
        // the saved design holds more than the cell taken from the chiseled look.
        ArticulatedDesignEditor.addBit(helmet, SculpturePart.WOLF_TAIL, -20, 3, 17, STONE);
        Tag saved = ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, helmet).getOrThrow();
        assertTrue(ItemStack.matches(helmet, ItemStack.CODEC.parse(NbtOps.INSTANCE, saved).getOrThrow()));
        assertEquals(SculpturePart.HUMAN_LEFT_ARM, SculpturePart.CODEC.parse(NbtOps.INSTANCE, NbtOps.INSTANCE.createString("Human_Left_Arm")).getOrThrow());
        assertTrue(SculpturePart.CODEC.parse(NbtOps.INSTANCE, NbtOps.INSTANCE.createString("tentacle")).result().isEmpty());
        // An unknown part key makes the whole design fail to parse rather than dropping just that
        // entry.
        assertTrue(ChiseledEquipment.ARTICULATED_DESIGN.get().codec().parse(NbtOps.INSTANCE,
                NbtOps.INSTANCE.createMap(Map.of("tentacle", NbtOps.INSTANCE.createList(List.of())))).result().isEmpty());
    }

    @Test
    void unknownPoseIdsFallBackToNormal() {
        assertEquals(SculptingStandPose.NORMAL, SculptingStandPose.byId(99));
        assertEquals(SculptingStandPose.NORMAL, SculptingStandPose.byId(-1));
        assertEquals(SculptingStandPose.UPSIDE_DOWN, SculptingStandPose.byId(3));
    }
}
