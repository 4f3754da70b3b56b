package com.app.aryagameshop.activity;

import com.app.aryagameshop.R;

/**
 * Privacy policy text, opened from the Dashboard drawer like the about screen, and shown the same way.
 */
public class PrivacyPolicyActivity extends AboutAActivity {

    /**
     * Everything else, including going back to Dashboard, comes from AboutAActivity.
     */
    @Override
    protected int layout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected int text() {
        return R.string.privacy;
    }
}
