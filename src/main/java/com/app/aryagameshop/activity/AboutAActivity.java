/*
 * Shows a static text screen whose layout and string come from two overridable hooks, with the app
 * name filled into the string.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;

/**
 * About text, opened from the Dashboard drawer, which finishes Dashboard; back opens it again.
 */
public class AboutAActivity extends AppCompatActivity {
    ImageView back_icon;
    TextView describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        back_icon = findViewById(R.id.back_icon);
        describe = findViewById(R.id.describe);
        // text() must name a format string if it is to show the app name; getString substitutes
        // the name as the first format argument.
        describe.setText(getString(text(), getString(R.string.app_name)));
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * PrivacyPolicyActivity overrides this hook; any layout it returns must contain back_icon and
     * describe, because onCreate looks both up and uses them directly.
     */
    protected int layout() {
        return R.layout.activity_about;
    }

    protected int text() {
        return R.string.about;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Dashboard.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
