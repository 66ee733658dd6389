/*
 * Shows DriverMapFragment as the whole content view.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.os.Bundle;

public class DriverMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new DriverMapFragment()).commit();
        }
    }
}
