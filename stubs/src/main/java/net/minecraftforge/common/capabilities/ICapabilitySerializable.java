package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.INBTSerializable;

/** Stand-in for Forge's ICapabilitySerializable. */
public interface ICapabilitySerializable<T> extends ICapabilityProvider, INBTSerializable<T> {}
