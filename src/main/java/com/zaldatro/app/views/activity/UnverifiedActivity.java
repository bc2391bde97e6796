/*
 * Shows the activity_unverified layout and nothing more; the screen has no handlers or state of
 * its own.
 */
package com.zaldatro.app.views.activity;

import android.os.Bundle;

import com.zaldatro.app.BAExchange.live.R;

public class UnverifiedActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unverified);
    }
}
