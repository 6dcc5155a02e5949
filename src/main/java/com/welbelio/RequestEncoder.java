/*
 * Writes a five-slot table through the builder: three ints, a short and a constant byte 2 in slot
 * 0, returning endTable's result.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("location")
public final class RequestEncoder extends BufferTable {
    public static int encodeRequest(BufferBuilder builder, int i, int i2, int i3, short s) {
        builder.startTable(5);
        builder.addInt(3, i3);
        builder.addInt(2, i2);
        builder.addInt(1, i);
        builder.addShort(4, s);
        builder.addByte(0, (byte) 2);
        return builder.endTable();
    }
}
