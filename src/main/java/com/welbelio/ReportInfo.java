package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A crash record that CrashHandler2 records and sends.
 */
@ModuleAnnotation("location")
public class ReportInfo {
}
