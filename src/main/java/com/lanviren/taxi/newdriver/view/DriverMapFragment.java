/*
 * Turns a string map-point style name into a marker style for the driver's map. Icons are looked
 * up through the base fragment's iconCache and passed, together with the previous style, to
 * updateImageStyle or updateIndicatorStyle. Location indicators pair an icon with fill and stroke
 * colors read from resources. Pins are keyed by a plain IconResource or a ColoredPin. Text markers
 * draw the previous style's text into a bubble bitmap.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.maps.android.ui.IconGenerator;
import com.lanviren.core.api.map.style.IconResource;
import com.lanviren.core.api.map.style.IndicatorStyle;
import com.lanviren.core.api.map.style.MapPointStyle;
import com.lanviren.core.api.map.style.MarkerIcon;
import com.lanviren.taxi.driver.aseel.R;
import com.lanviren.taxi.ui.map.BaseMapFragment;

import java.util.Objects;

public class DriverMapFragment extends BaseMapFragment {

    /**
     * Icon key passed to iconCache.get that adds a color to the drawable id; every caller below
     * passes a color resource id such as R.color.primary_color, not a resolved ARGB value.
     */
    public class ColoredPin extends IconResource {
        public final int color;

        public ColoredPin(int imageWhiteResId, int color) {
            super(imageWhiteResId);

            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because of this instanceof check, a ColoredPin never equals an object that is not a
            // ColoredPin, even when the drawable matches.
            if (!(o instanceof ColoredPin)) return false;
            if (!super.equals(o)) return false;

            ColoredPin that = (ColoredPin) o;

            return color == that.color;
        }

        @Override
        public int hashCode() {
            // Combines drawable id and color, e.g. imageResId 2 and color 5 give 2 * 31 + 5 = 67.
            return imageResId * 31 + color;
        }
    }

    @Override
    public MapPointStyle createStyle(String pointStyle, MapPointStyle previousStyle) {
        IconResource icon;
        // A null pointStyle throws NullPointerException here, before any case is tried.
        switch (pointStyle) {
            case "PASSENGER_LOCATION":
                // Goes to updateIndicatorStyle whatever type previousStyle has, unlike
                // MY_LOCATION, which builds a new IndicatorStyle when the previous one is not an
                // indicator.
                return updateIndicatorStyle(previousStyle, iconCache.get(new IconResource(R.drawable.ic_pin_passenger_tiny_a)), ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_fill), ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_stroke));
            case "MY_LOCATION":
                MarkerIcon myLocationIcon = iconCache.get(new IconResource(R.drawable.ic_pin_mylocation_d_a));
                int fillColor = ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_fill);
                int strokeColor = ContextCompat.getColor(getContext(), R.color.color_maps_indicator_me_stroke);
                // An indicator style is updated in place through the base class; any other
                // previous style, or null, is replaced by a fresh IndicatorStyle.
                if (previousStyle instanceof IndicatorStyle) {
                    return updateIndicatorStyle(previousStyle, myLocationIcon, fillColor, strokeColor);
                } else {
                    return new IndicatorStyle(myLocationIcon, fillColor, strokeColor);
                }
            case "DRIVER_LOCATION_ONLINE":
                icon = new IconResource(R.drawable.ic_pin_driver_online_a);
                return updateImageStyle(previousStyle, iconCache.get(icon));
            case "DRIVER_LOCATION_BUSY":
                icon = new IconResource(R.drawable.ic_pin_driver_busy_a);
                return updateImageStyle(previousStyle, iconCache.get(icon));
            case "DRIVER_LOCATION_WORKING_RADIUS":
                // Same drawable as MY_LOCATION; only the colors differ.
                MarkerIcon radiusIcon = iconCache.get(new IconResource(R.drawable.ic_pin_mylocation_d_a));
                Context context = getContext();
                // Fails fast with NullPointerException when the fragment has no context, before
                // any color lookup.
                Objects.requireNonNull(context);
                // For example, a stroke of 0xff3366cc yields a fill of 0x1a3366cc, the same hue at
                // 26/255 opacity.
                int radiusStrokeColor = ContextCompat.getColor(context, R.color.color_maps_indicator_driver_working_radius_stroke);
                // Fill is the stroke color with its alpha replaced by 0x1a
                int radiusFillColor = 0xffffff & radiusStrokeColor | 0x1a000000;
                if (previousStyle instanceof IndicatorStyle) {
                    return updateIndicatorStyle(previousStyle, radiusIcon, radiusFillColor, radiusStrokeColor);
                } else {
                    return new IndicatorStyle(radiusIcon, radiusFillColor, radiusStrokeColor);
                }
            case "PICKUP_LOCATION":
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_pickup, R.color.primary_color)));
            case "PICKUP_CURRENT_LOCATION":
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_pickup_current, R.color.primary_color)));
            case "FINAL_DROPOFF_LOCATION":
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_dropoff, R.color.primary_color)));
            case "FINAL_DROPOFF_CURRENT_LOCATION":
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_dropoff_current, R.color.primary_color)));
            case "STOP_WAYPOINT":
                // Uses the middle drop-off drawable as a plain IconResource, so its key differs
                // from the ColoredPin used by MIDDLE_DROPOFF_LOCATION.
                return updateImageStyle(previousStyle, iconCache.get(new IconResource(R.drawable.ic_pin_middle_dropoff)));
            case "MIDDLE_DROPOFF_LOCATION":
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_middle_dropoff, R.color.primary_color)));
            case "MIDDLE_DROPOFF_CURRENT_LOCATION":
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_middle_dropoff_current, R.color.primary_color)));
            case "REAL_DROPOFF_LOCATION":
                // Builds the same key as FINAL_DROPOFF_LOCATION, so both styles get whatever
                // iconCache returns for that key.
                return updateImageStyle(previousStyle, iconCache.get(new ColoredPin(R.drawable.ic_pin_dropoff, R.color.primary_color)));

            case "WAYPOINT_ORDER":
                icon = new IconResource(R.drawable.ic_pin_check_a);
                return updateImageStyle(previousStyle, iconCache.get(icon));
            case "TEXT_MARKER":
                // With no previous style, the bubble is drawn with an empty label.
                String text = "";
                if (previousStyle != null) {
                    text = previousStyle.text;
                }

                // A new generator is built on every call, and its bubble view is rendered by hand
                // below.
                IconGenerator builder = new IconGenerator(getContext());
                builder.setColor(ContextCompat.getColor(getContext(), R.color.primary_color));
                TextView styledView = builder.label;
                if (styledView != null) {
                    styledView.setTextAppearance(getContext(), R.style.style_text_white_text_regular);
                }
                if (styledView != null) {
                    styledView.setText(text);
                }

                // Render the text bubble into a bitmap anchored at its bottom centre
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // An UNSPECIFIED spec lets the bubble take its natural size from the text and
                // style.
                builder.bubble.measure(measureSpec, measureSpec);
                final int measureWidth = builder.bubble.getMeasuredWidth();
                final int measureHeight = builder.bubble.getMeasuredHeight();
                // Layout must follow measure, so the bubble has bounds before draw is called.
                builder.bubble.layout(0, 0, measureWidth, measureHeight);
                Bitmap bm = Bitmap.createBitmap(measureWidth, measureHeight, Bitmap.Config.ARGB_8888);
                // Starts the bitmap fully transparent, so areas outside the bubble's shape stay
                // see-through on the map.
                bm.eraseColor(Color.TRANSPARENT);
                builder.bubble.draw(new Canvas(bm));

                return updateImageStyle(previousStyle, new MarkerIcon(bm, 0.5f, 1f));
            // Any style name not listed above is rejected rather than drawn with a default icon.
            default:
                throw new IllegalArgumentException("Unknown map point style: " + pointStyle);
        }
    }
}
