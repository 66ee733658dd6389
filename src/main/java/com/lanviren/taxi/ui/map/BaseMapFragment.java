/*
 * Turns a named point style into a MapPointStyle. Subclasses implement createStyle and use the two
 * update helpers, which reuse the previous style object when it is already the right kind. Icons
 * come through an IconCache made in onAttach, so the fragment must be attached before any style is
 * built. Each IconResource is drawn into a bitmap only once per cache.
 */
package com.lanviren.taxi.ui.map;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lanviren.core.api.map.style.IconResource;
import com.lanviren.core.api.map.style.IndicatorStyle;
import com.lanviren.core.api.map.style.MapPointStyle;
import com.lanviren.core.api.map.style.MarkerIcon;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMapFragment extends Fragment {

    /**
     * Draws each icon's drawable into a bitmap once, and hands the same MarkerIcon out for every
     * equal icon.
     */
    public static class IconCache {
        private final Context context;
        private final Map<IconResource, MarkerIcon> icons = new HashMap<>();

        public IconCache(Context context) {
            this.context = context;
        }

        public MarkerIcon get(IconResource icon) {
            // The lookup relies on IconResource equality, so two separate objects with the same
            // class and id get the same MarkerIcon and bitmap.
            MarkerIcon markerIcon = icons.get(icon);
            if (markerIcon == null) {
                Drawable drawable = context.getDrawable(icon.imageResId);
                // The bitmap takes the drawable's intrinsic size. A drawable reporting zero or
                // negative size makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(new Canvas(bitmap));
                markerIcon = new MarkerIcon(bitmap, 0.5f, 1f);
                icons.put(icon, markerIcon);
            }
            return markerIcon;
        }
    }

    protected IconCache iconCache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new cache per attach, so bitmaps cached before a re-attach are dropped and drawn
        // again.
        iconCache = new IconCache(context);
    }

    public abstract MapPointStyle createStyle(String pointStyle, MapPointStyle previousStyle);

    protected MapPointStyle updateIndicatorStyle(MapPointStyle previousStyle, MarkerIcon icon, int fillColor, int strokeColor) {
        // Null and plain styles both fail the instanceof check and get a fresh indicator. An
        // existing indicator keeps its identity, and its text is left as it was.
        if (!(previousStyle instanceof IndicatorStyle)) {
            return new IndicatorStyle(icon, fillColor, strokeColor);
        }
        IndicatorStyle style = (IndicatorStyle) previousStyle;
        style.icon = icon;
        style.fillColor = fillColor;
        style.strokeColor = strokeColor;
        return style;
    }

    protected MapPointStyle updateImageStyle(MapPointStyle previousStyle, MarkerIcon icon) {
        // An indicator is never reused here, so the result is always exactly a MapPointStyle. A
        // reused plain style keeps its text, while a new one has none.
        if (previousStyle == null || previousStyle instanceof IndicatorStyle) {
            return new MapPointStyle(icon);
        }
        previousStyle.icon = icon;
        return previousStyle;
    }
}
