/*
 * Stand-in for a maps utility library's text bubble icon generator, under the shrunk name the app
 * calls: the bubble b, a padded view holding the label d, and a(color), which fills the bubble.
 * The padding keeps a bubble with an empty label from measuring to zero.
 */
package c.d.d.a.a;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class b_2 {
    public final FrameLayout b;
    public final TextView d;

    public b_2(Context context) {
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        d = new TextView(context);
        b = new FrameLayout(context);
        b.setPadding(padding, padding, padding, padding);
        b.addView(d);
    }

    public void a(int color) {
        b.setBackgroundColor(color);
    }
}
