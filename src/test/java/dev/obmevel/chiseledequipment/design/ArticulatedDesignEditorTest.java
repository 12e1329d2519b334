/*
 * Drives ArticulatedDesignEditor against an iron helmet. addBit and removeBit edit single bits of
 * a sculpture part and report a Failure. ensureDesign creates or returns the stack's design
 * component, and design() reads that component back to check what was stored. JUnit makes a new
 * test instance for each method, so each test begins with a fresh helmet that has no design.
 */
package dev.obmevel.chiseledequipment.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.ChiseledEquipment;
import dev.obmevel.chiseledequipment.TestWorld;
import dev.obmevel.chiseledequipment.design.ArticulatedDesignEditor.Failure;

import mod.chiselsandbits.item.multistate.SingleBlockMultiStateItemStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ArticulatedDesignEditorTest extends TestWorld {
    private final ItemStack helmet = new ItemStack(Items.IRON_HELMET);

    /**
     * Every call goes to HUMAN_HEAD with STONE, so the coordinates alone decide which cell and bit
     * are touched.
     */
    private Failure add(int x, int y, int z) {
        return ArticulatedDesignEditor.addBit(helmet, SculpturePart.HUMAN_HEAD, x, y, z, STONE).failure();
    }

    private ArticulatedDesign design() {
        return helmet.get(ChiseledEquipment.ARTICULATED_DESIGN.get());
    }

    @Test
    void cellsBeyondTheGridOrTheCapAreRefusedButExistingCellsStayEditable() {
        // Bit coordinates count sixteen to a cell: x = 48 is cell 3 and is refused, while x = -32
        // is cell -2 and is accepted.
        assertEquals(Failure.OUTSIDE_LIMIT, add(3 * 16, 0, 0));
        assertEquals(Failure.NONE, add(-2 * 16, 0, 0));
        // Each pass adds one new cell until the cap is reached. For cell 7 the part is values()[7]
        // and the bit is ((7 % 5) - 2) * 16 = 0, ((7 / 5 % 5) - 2) * 16 = -16, 0, that is cell (0,
        // -1, 0).
        for (int cell = 1; cell < ArticulatedDesign.MAX_CELLS_PER_ITEM; cell++) {
            assertEquals(Failure.NONE, ArticulatedDesignEditor.addBit(helmet, SculpturePart.values()[cell % 9],
                    (cell % 5 - 2) * 16, (cell / 5 % 5 - 2) * 16, 0, STONE).failure());
        }
        assertEquals(ArticulatedDesign.MAX_CELLS_PER_ITEM, design().cellCount());
        // With the cap reached, a bit in the new cell (0, 0, 1) is refused. But -31 falls in the
        // same 16-wide span as -32, the first cell added, so editing it still succeeds.
        assertEquals(Failure.OUTSIDE_LIMIT, add(0, 0, 16));
        assertEquals(Failure.NONE, add(-2 * 16 + 1, 0, 0));
    }

    @Test
    void occupiedBitsAreRefusedAndEmptySpotsGiveNothingBack() {
        assertEquals(Failure.NONE, add(4, 5, 6));
        assertEquals(Failure.OCCUPIED, add(4, 5, 6));
        assertEquals(Failure.EMPTY, ArticulatedDesignEditor.removeBit(helmet, SculpturePart.HUMAN_HEAD, 4, 5, 7).failure());
    }

    @Test
    void removingTheLastBitDropsTheCellAndThePart() {
        add(-1, 0, 0);
        var removed = ArticulatedDesignEditor.removeBit(helmet, SculpturePart.HUMAN_HEAD, -1, 0, 0);
        assertEquals(STONE, removed.material());
        assertTrue(design().isEmpty());
        assertEquals(0, design().cellCount());
    }

    @Test
    void anExistingChiseledLookBecomesTheInitialPartsCell() {
        ItemStack sculpted = sculpt(new ItemStack(Items.IRON_CHESTPLATE));
        ArticulatedDesign design = ArticulatedDesignEditor.ensureDesign(sculpted, SculpturePart.HUMAN_BODY);
        assertEquals(new SingleBlockMultiStateItemStack(sculpted).createSnapshot(),
                design.cell(SculpturePart.HUMAN_BODY, BlockPos.ZERO).orElseThrow().snapshot());
        // A second call for another part returns an equal design, so an existing design is not
        // seeded again.
        assertEquals(design, ArticulatedDesignEditor.ensureDesign(sculpted, SculpturePart.HUMAN_HEAD));
    }

    @Test
    void aStackWithoutAnItemModelCannotBePrepared() {
        helmet.remove(DataComponents.ITEM_MODEL);
        assertNull(ArticulatedDesignEditor.ensureDesign(helmet, SculpturePart.HUMAN_HEAD));
        assertEquals(Failure.INVALID_ITEM, add(0, 0, 0));
        assertNull(design());
    }
}
