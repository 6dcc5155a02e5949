/*
 * Holds the list of probe targets; it is null until set, and a null list makes the diagnosis
 * screen probe nothing.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The URLs a manual network diagnosis probes.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisConfig {
    public List<String> targets;
}
