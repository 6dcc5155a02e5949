/*
 * Runtime-retained marker placed on types to record the name of the artifact they ship in, so code
 * can read it back by reflection and map a class to its module.
 */
package com.alberio.muf.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ModuleAnnotation("jetified-MUF.jar")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE })
public @interface ModuleAnnotation {

    /**
     * 当前的产物Artifact名称
     */
    public String value() default "";

}
