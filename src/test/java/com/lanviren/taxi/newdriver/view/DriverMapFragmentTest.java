/*
 * Runs DriverMapActivity under Robolectric and checks what its fragment's createStyle returns. It
 * covers which drawable each named style shows, when the previous style object is reused or
 * replaced, and that equal icons share one MarkerIcon. It also checks how the text marker bubble
 * is drawn. Each test starts from a fresh activity built in the @Before step.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanviren.core.api.map.style.IndicatorStyle;
import com.lanviren.core.api.map.style.MapPointStyle;
import com.lanviren.taxi.driver.aseel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes bitmaps hold real pixels, which the getPixel comparisons need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DriverMapFragmentTest {
    private DriverMapActivity activity;
    private DriverMapFragment fragment;

    @Before
    public void startActivity() {
        activity = Robolectric.setupActivity(DriverMapActivity.class);
        // The activity added the fragment to android.R.id.content, so it is found by that
        // container id.
        fragment = (DriverMapFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void assertShows(int drawable, MapPointStyle style) {
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), drawable);
        // Only the pixel at (12, 12) is compared, so both bitmaps must be at least 13 pixels wide
        // and tall.
        assertEquals(image.getPixel(12, 12), style.icon.bitmap.getPixel(12, 12));
    }

    @Test
    public void startsWithTheMapFragmentAttached() {
        assertTrue(fragment.isAdded());
    }

    @Test
    public void indicatorsTakeTheirColorsAndReuseOnlyAnIndicator() {
        IndicatorStyle me = (IndicatorStyle) fragment.createStyle("MY_LOCATION", null);
        assertShows(R.drawable.ic_pin_mylocation_d_a, me);
        assertEquals(activity.getColor(R.color.color_maps_indicator_me_fill), me.fillColor);
        assertEquals(activity.getColor(R.color.color_maps_indicator_me_stroke), me.strokeColor);

        // The previous indicator is passed in, so the same object must come back with its colors
        // overwritten.
        assertSame(me, fragment.createStyle("DRIVER_LOCATION_WORKING_RADIUS", me));
        int stroke = activity.getColor(R.color.color_maps_indicator_driver_working_radius_stroke);
        assertEquals(stroke, me.strokeColor);
        // & binds tighter than |, so the fill is the stroke's RGB with alpha 0x1a. For example, a
        // stroke of 0xff336699 gives a fill of 0x1a336699.
        assertEquals(0x1a000000 | stroke & 0xffffff, me.fillColor);

        MapPointStyle plain = new MapPointStyle(null);
        // A plain style is not an indicator, so a new indicator must be built rather than the
        // plain one reused.
        IndicatorStyle passenger = (IndicatorStyle) fragment.createStyle("PASSENGER_LOCATION", plain);
        assertShows(R.drawable.ic_pin_passenger_tiny_a, passenger);
        assertTrue(fragment.createStyle("MY_LOCATION", plain) instanceof IndicatorStyle);
    }

    @Test
    public void pinsShowTheirDrawableAndShareEqualIcons() {
        // Names and drawables are parallel arrays matched by index.
        String[] names = ("DRIVER_LOCATION_ONLINE DRIVER_LOCATION_BUSY PICKUP_LOCATION PICKUP_CURRENT_LOCATION"
                + " FINAL_DROPOFF_LOCATION FINAL_DROPOFF_CURRENT_LOCATION STOP_WAYPOINT MIDDLE_DROPOFF_LOCATION"
                + " MIDDLE_DROPOFF_CURRENT_LOCATION REAL_DROPOFF_LOCATION WAYPOINT_ORDER").split(" ");
        int[] drawables = {R.drawable.ic_pin_driver_online_a, R.drawable.ic_pin_driver_busy_a, R.drawable.ic_pin_pickup,
                R.drawable.ic_pin_pickup_current, R.drawable.ic_pin_dropoff, R.drawable.ic_pin_dropoff_current,
                R.drawable.ic_pin_middle_dropoff, R.drawable.ic_pin_middle_dropoff, R.drawable.ic_pin_middle_dropoff_current,
                R.drawable.ic_pin_dropoff, R.drawable.ic_pin_check_a};
        MapPointStyle[] styles = new MapPointStyle[names.length];
        for (int i = 0; i < names.length; i++) {
            // Passing an indicator as the previous style forces a fresh plain style, and the
            // exact-class check rules out a reused IndicatorStyle.
            styles[i] = fragment.createStyle(names[i], new IndicatorStyle(null, 0, 0));
            assertEquals(MapPointStyle.class, styles[i].getClass());
            assertShows(drawables[i], styles[i]);
        }
        // Index 4 is FINAL_DROPOFF_LOCATION and index 9 is REAL_DROPOFF_LOCATION. Both show
        // ic_pin_dropoff and must share one cached icon.
        assertSame(styles[4].icon, styles[9].icon);
        // STOP_WAYPOINT and MIDDLE_DROPOFF_LOCATION show the same drawable, yet they are expected
        // to hold distinct MarkerIcon objects.
        assertNotSame(styles[6].icon, styles[7].icon);
        // A plain style is reused for another pin, and its icon becomes the busy pin's shared
        // icon.
        assertSame(styles[0], fragment.createStyle("DRIVER_LOCATION_BUSY", styles[0]));
        assertSame(styles[1].icon, styles[0].icon);
    }

    @Test
    public void unknownStyleNameThrows() {
        try {
            fragment.createStyle("NO_SUCH_STYLE", null);
            fail();
        } catch (IllegalArgumentException e) {
            // The message must name the rejected style.
            assertTrue(e.getMessage().contains("NO_SUCH_STYLE"));
        }
    }

    @Test
    public void textMarkerDrawsTheTextOfTheStyleItReplaces() {
        MapPointStyle empty = fragment.createStyle("TEXT_MARKER", null);
        // Even with no previous style, and so no text, the bubble must have height.
        assertTrue(empty.icon.bitmap.getHeight() > 0);
        assertEquals(0.5f, empty.icon.anchorU, 0f);
        assertEquals(1f, empty.icon.anchorV, 0f);

        MapPointStyle previous = new MapPointStyle(null);
        previous.text = "12 min to pickup";
        // The previous style is reused and drawn with its own text.
        assertSame(previous, fragment.createStyle("TEXT_MARKER", previous));
        Bitmap bubble = previous.icon.bitmap;
        assertTrue(bubble.getWidth() > empty.icon.bitmap.getWidth());
        // Pixel (1, 1) sits in the bubble's padding, which carries the fill color.
        assertEquals(activity.getColor(R.color.primary_color), bubble.getPixel(1, 1));
        boolean white = false;
        for (int x = 0; x < bubble.getWidth(); x++) {
            for (int y = 0; y < bubble.getHeight(); y++) {
                // Scans every pixel. At least one must be fully opaque white for the test to pass.
                white |= bubble.getPixel(x, y) == 0xffffffff;
            }
        }
        assertTrue(white);
    }
}
