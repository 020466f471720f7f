/* Stand-in for Minecraft's packet buffer: tags are written as bytes and read back from them. */
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private DataInputStream reader;

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            tag.write(new DataOutputStream(written));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag m_130260_() {
        // Snapshots the bytes on the first read; tags written later are never read, unlike
        // Minecraft's buffer.
        if (reader == null) reader = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
        try {
            return CompoundTag.read(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
