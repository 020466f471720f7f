/*
 * Stand-in for Minecraft's Entity with Forge's capabilities: they are attached through
 * AttachCapabilitiesEvent when the entity is made, and are not served between its removal and revive().
 */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    public int f_19802_;
    public int airSupply = 300;
    public float yRot;
    private final List<ICapabilityProvider> capabilities = new ArrayList<>();
    private boolean capabilitiesValid = true;

    public Entity() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.addAll(event.getCapabilities().values());
    }

    public int m_20146_() {
        return airSupply;
    }

    public int m_6062_() {
        return 300;
    }

    /**
     * Pitch is left out, as if it were 0; Minecraft's view vector also tilts with pitch.
     */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilitiesValid ? capabilities : List.<ICapabilityProvider>of()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** On removal (death): the capabilities are no longer served. */
    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void revive() {
        capabilitiesValid = true;
    }
}
