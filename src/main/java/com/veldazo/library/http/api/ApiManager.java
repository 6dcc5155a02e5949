/*
 * One shared list of any element type, null until assigned, and read and written directly.
 */
package com.veldazo.library.http.api;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The API list of the launch config, set at launch for this run.
 */
@ModuleAnnotation("library")
public class ApiManager {
    public static List<?> apiList;
}
