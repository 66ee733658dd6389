/*
 * Immutable once built. IconCache always uses anchor (0.5, 1): half the width across and the full
 * height down.
 */
package com.lanviren.core.api.map.style;

import android.graphics.Bitmap;

/**
 * A bitmap the map draws with its (anchorU, anchorV) fraction on the point.
 */
public class MarkerIcon {
    public final Bitmap bitmap;
    public final float anchorU;
    public final float anchorV;

    public MarkerIcon(Bitmap bitmap, float anchorU, float anchorV) {
        this.bitmap = bitmap;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
}
