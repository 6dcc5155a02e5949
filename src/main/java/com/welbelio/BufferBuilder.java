/*
 * Adds overloads that take a vtable slot. Each pushes the raw value with the single-argument
 * FlatBufferBuilder add and then records its offset under that slot, within a table that has been
 * started.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.google.flatbuffers.FlatBufferBuilder;

/**
 * FlatBuffers builder whose add methods always write the field into the given slot, default
 * values included.
 */
@ModuleAnnotation("location")
public class BufferBuilder extends FlatBufferBuilder {
    public void addInt(int slot, int value) {
        addInt(value);
        // slot must follow the add, since it records the offset of the value just written.
        slot(slot);
    }

    public void addShort(int slot, short value) {
        addShort(value);
        slot(slot);
    }

    public void addByte(int slot, byte value) {
        addByte(value);
        slot(slot);
    }
}
