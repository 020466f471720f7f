package net.minecraftforge.common.util;

/** Stand-in for Forge's INBTSerializable. */
public interface INBTSerializable<T> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
