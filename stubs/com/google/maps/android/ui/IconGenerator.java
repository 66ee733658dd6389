/*
 * Stand-in for the maps utility library's text bubble icon generator: the bubble, a padded view
 * holding the label, and setColor, which fills the bubble. The app reads bubble and label itself,
 * which the published class keeps private, so that one can't be used here.
 * The padding keeps a bubble with an empty label from measuring to zero.
 */
package com.google.maps.android.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {
    public final FrameLayout bubble;
    public final TextView label;

    public IconGenerator(Context context) {
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        label = new TextView(context);
        bubble = new FrameLayout(context);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.addView(label);
    }

    public void setColor(int color) {
        // Paints a flat rectangle; the library instead tints its pointed bubble drawable.
        bubble.setBackgroundColor(color);
    }
}
