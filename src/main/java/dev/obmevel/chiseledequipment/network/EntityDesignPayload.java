/*
 * Network payload that pairs an entity's numeric ID with an item stack, registered under the
 * chiseled_equipment:entity_design payload type.
 */
package dev.obmevel.chiseledequipment.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

public record EntityDesignPayload(int entityId, ItemStack stack) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EntityDesignPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(
            "chiseled_equipment",
            "entity_design"
    ));
    /**
     * The order of fields in the composite codec sets the wire order: the ID as a var-int first,
     * then the stack through the registry-aware item codec. Decoding rebuilds the record through
     * its canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityDesignPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            EntityDesignPayload::entityId,
            ItemStack.STREAM_CODEC,
            EntityDesignPayload::stack,
            EntityDesignPayload::new
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
