/*
 * Holds a map from class name to artifact name, created in the constructor before initialize runs,
 * and answers lookups by full or simple class name.
 */
package com.alberio.muf.plugin;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("jetified-MUF.jar")
public class ModuleData {

    private Map<String, String> moduleAnnMap;

    public ModuleData() {
        moduleAnnMap = new HashMap<>();
        initialize();
    }

    private String getSimpleClassName(String clsname) {
        if (TextUtils.isEmpty(clsname)) {
            return "";
        }
        // With no dot, lastIndexOf gives -1 and the whole name is kept; "a.b.Foo" gives "Foo".
        int index = clsname.lastIndexOf(".");
        return clsname.substring(index + 1);
    }

    private void putModuleAnnotation(String name, String anname) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(anname)) {
            return;
        }
        // Every slash is removed before storing, so "com/x/Foo" is stored as "comxFoo"; empty name
        // or value is ignored.
        String simplename = name.replaceAll("/", "");
        moduleAnnMap.put(simplename, anname);
    }

    void initialize() {
    }

    public Map<String, String> getModuleAnnMap() {
        return moduleAnnMap;
    }

    /**
     * Tries the exact key first; on a miss, a key containing marker is retried by its simple class
     * name, and any other miss yields null.
     */
    public String getModuleValue(String key, String marker) {
        if (!moduleAnnMap.containsKey(key)) {
            if (key.contains(marker)) {
                key = getSimpleClassName(key);
            } else {
                return null;
            }
        }

        return moduleAnnMap.get(key);
    }

}
