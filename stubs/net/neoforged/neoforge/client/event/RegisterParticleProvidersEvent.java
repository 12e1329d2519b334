// Stand-in for the loader's RegisterParticleProvidersEvent: particle providers by particle type.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /**
     * Only this stub has this lookup; the loader's event just registers providers.
     */
    @SuppressWarnings("unchecked")
    public <T> ParticleProvider<T> getProvider(ParticleType<T> type) {
        return (ParticleProvider<T>) providers.get(type);
    }
}
