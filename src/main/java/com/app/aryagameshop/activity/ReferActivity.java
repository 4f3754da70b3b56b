/*
 * Shows the referral screen layout and nothing else; no views are wired up and no data is loaded.
 */
package com.app.aryagameshop.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.R;

public class ReferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
    }
}
