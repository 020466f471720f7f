/* Stand-in for Forge's DeferredRegister: entries are made and registered when RegisterEvent fires. */
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Entry<? extends T>> entries = new LinkedHashMap<>();

    private record Entry<I>(RegistryObject<I> object, Supplier<? extends I> supplier) {}

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> object = new RegistryObject<>(key);
        // A repeated name replaces the earlier entry here; Forge's register throws on a duplicate.
        entries.put(key, new Entry<>(object, supplier));
        return object;
    }

    public void register(IEventBus bus) {
        // Every RegisterEvent adds all entries here, whatever its registry; Forge's fills only the
        // event for its own registry.
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> entries.forEach(this::add));
    }

    private <I extends T> void add(ResourceLocation key, Entry<I> entry) {
        I value = entry.supplier().get();
        registry.register(key, value);
        entry.object().value = value;
    }
}
