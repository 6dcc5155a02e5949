/*
 * Computes an approximate distance between two longitude/latitude points given in degrees, with
 * longitude first in each pair.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("location")
public final class GeoUtils {
    // Approximate planar distance between two points, using a latitude-dependent earth radius
    public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // The radius runs linearly from 6378137 at latitude 0 to 6356725 at latitude 90, based on
        // lat1 only.
        double radius = (90.0d - lat1) * 21412.0d / 90.0d + 6356725.0d;
        double dx = (lng2 * 0.01745329238474369d - lng1 * 0.01745329238474369d)
                * (Math.cos(3.1415927410125732d * lat1 / 180.0d) * radius);
        double dy = (lat2 * 0.01745329238474369d - lat1 * 0.01745329238474369d) * radius;
        return Math.pow(dx * dx + dy * dy, 0.5d);
    }
}
