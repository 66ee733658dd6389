/*
 * Works as the key of a style icon cache. Equality needs the exact same runtime class, so a
 * subclass with the same id is a different key, and the hash is the id itself.
 */
package com.lanviren.core.api.map.style;

/**
 * An icon drawn from a drawable resource; icons of one class and image are equal.
 */
public class IconResource {
    public final int imageResId;

    public IconResource(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && imageResId == ((IconResource) o).imageResId;
    }

    @Override
    public int hashCode() {
        return imageResId;
    }
}
