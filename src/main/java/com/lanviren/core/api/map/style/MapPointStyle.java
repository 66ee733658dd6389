/*
 * Both fields are mutable, so a style can be updated in place and reused.
 */
package com.lanviren.core.api.map.style;

/**
 * The plain image style of a map point, with the text of a text marker.
 */
public class MapPointStyle {
    public MarkerIcon icon;
    public String text;

    public MapPointStyle(MarkerIcon icon) {
        this.icon = icon;
    }
}
