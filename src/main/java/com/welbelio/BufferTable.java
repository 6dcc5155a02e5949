package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.google.flatbuffers.Table;

/**
 * Base of the location module's FlatBuffers tables.
 */
@ModuleAnnotation("location")
public class BufferTable extends Table {
}
