/*
 * Checks what loading the mod through the example's loader produces: each deferred holder resolves
 * to the entry registered under its id, the functional blocks tab and the attribute event hold the
 * expected contents, the design payload is registered with its codec and version, and each item
 * has an English name.
 */
package dev.obmevel.chiseledequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obmevel.chiseledequipment.network.EntityDesignPayload;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ChiseledEquipment.MOD_ID, path);
    }

    @Test
    void loadingBindsEveryHolderAndFillsTheTabPayloadAndAttributes() throws Exception {
        // Reading TestWorld.MOD runs LoadMod.load, which loads at most once per process and
        // returns the cached result after that, so every test class sees the same registries.
        var mod = TestWorld.MOD;
        // assertSame checks identity: the holder must hand back the very object the registry
        // holds, not an equal one.
        assertSame(BuiltInRegistries.BLOCK.getValue(id("sculpted_cake")), ChiseledEquipment.SCULPTED_CAKE_BLOCK.get());
        assertSame(BuiltInRegistries.ITEM.getValue(id("sculpted_cake")), ChiseledEquipment.SCULPTED_CAKE_ITEM.get());
        assertSame(BuiltInRegistries.ITEM.getValue(id("horse_sculpting_stand")), ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM.get());
        assertSame(BuiltInRegistries.ENTITY_TYPE.getValue(id("human_sculpting_stand")), ChiseledEquipment.HUMAN_SCULPTING_STAND_ENTITY.get());
        assertSame(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("sculpted_cake")), ChiseledEquipment.SCULPTED_CAKE_BLOCK_ENTITY.get());
        assertSame(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("original_equippable")), ChiseledEquipment.ORIGINAL_EQUIPPABLE.get());
        assertSame(BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("apply_design")), ChiseledEquipment.APPLY_DESIGN_SERIALIZER.get());
        // List equality makes the order count: human, horse, then wolf.
        assertEquals(List.of(ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM.get(), ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM.get(),
                        ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM.get()),
                mod.functionalBlocks().getEntries());
        assertSame(EntityDesignPayload.STREAM_CODEC, NetworkRegistry.CODECS.get(id("entity_design")));
        assertEquals("2", NetworkRegistry.VERSIONS.get(id("entity_design")));
        assertEquals(20.0D, mod.attributes().getAttributes().get(ChiseledEquipment.WOLF_SCULPTING_STAND_ENTITY.get()).getValue("minecraft:max_health"));
        // Exactly three entity types may receive attributes.
        assertEquals(3, mod.attributes().getAttributes().size());
        try (InputStream lang = getClass().getResourceAsStream("/assets/chiseled_equipment/lang/en_us.json")) {
            String names = new String(lang.readAllBytes(), StandardCharsets.UTF_8);
            for (var holder : List.of(ChiseledEquipment.SCULPTED_CAKE_ITEM, ChiseledEquipment.HUMAN_SCULPTING_STAND_ITEM,
                    ChiseledEquipment.HORSE_SCULPTING_STAND_ITEM, ChiseledEquipment.WOLF_SCULPTING_STAND_ITEM)) {
                // The key is searched for with its quotes, so a key that is only a prefix of a
                // longer one doesn't pass; the holder's id names the item when the check fails.
                assertTrue(names.contains("\"" + holder.get().getDescriptionId() + "\""), holder.getId().toString());
            }
        }
    }
}
