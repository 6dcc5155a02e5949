/*
 * Marker annotation for methods, with no members, kept in class files for bytecode tools but not
 * readable through reflection at runtime.
 */
package com.alberio.apm.agent.impl.instrumentation.cub;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ClickEvent {
}
