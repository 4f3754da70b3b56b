/*
 * Shows a fixed screen from the activity_banned layout; the activity has no other logic or input
 * handling.
 */
package com.app.aryagameshop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BannedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banned);
    }
}
