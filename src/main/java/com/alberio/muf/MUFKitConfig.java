package com.alberio.muf;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Base of the settings a kit is created with; each kit's config adds its own fields.
 */
@ModuleAnnotation("jetified-MUF.jar")
public class MUFKitConfig {
}
