/*
 * Builds the splash activity through Robolectric's full setup, then checks that its logo has a
 * drawable and its brand text equals the app_name string resource.
 */
package com.app.aryagameshop;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    @Test
    public void splashShowsLogoAndBrand() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView logo = activity.findViewById(R.id.logo_id);
        TextView brand = activity.findViewById(R.id.brandText_id);
        assertNotNull(logo.getDrawable());
        assertEquals(activity.getString(R.string.app_name), brand.getText().toString());
    }
}
