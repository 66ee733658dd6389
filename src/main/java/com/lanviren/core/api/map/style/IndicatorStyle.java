/*
 * Adds circle colors as mutable packed color ints, so an existing indicator can be retargeted in
 * place instead of allocated anew.
 */
package com.lanviren.core.api.map.style;

/**
 * A location indicator: an icon inside a circle filled and stroked with the given colors.
 */
public class IndicatorStyle extends MapPointStyle {
    public int fillColor;
    public int strokeColor;

    public IndicatorStyle(MarkerIcon icon, int fillColor, int strokeColor) {
        super(icon);
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }
}
