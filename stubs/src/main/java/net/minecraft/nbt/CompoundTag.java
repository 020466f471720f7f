/* Stand-in for Minecraft's CompoundTag: booleans (as bytes) and doubles by name, with a binary form. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private static final byte BYTE = 1;
    private static final byte DOUBLE = 6;

    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    /**
     * Only values stored by the matching setter are read here; Minecraft reads any numeric tag for
     * either getter, so a boolean reads as 1.0 through the double getter.
     */
    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Byte b && b != 0;
    }

    public double m_128459_(String key) {
        return tags.get(key) instanceof Double d ? d : 0;
    }

    public void write(DataOutput out) throws IOException {
        out.writeInt(tags.size());
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            out.writeByte(tag.getValue() instanceof Byte ? BYTE : DOUBLE);
            out.writeUTF(tag.getKey());
            if (tag.getValue() instanceof Byte b) out.writeByte(b);
            else out.writeDouble((Double) tag.getValue());
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int i = in.readInt(); i > 0; i--) {
            byte type = in.readByte();
            String key = in.readUTF();
            tag.tags.put(key, type == BYTE ? (Object) in.readByte() : (Object) in.readDouble());
        }
        return tag;
    }
}
