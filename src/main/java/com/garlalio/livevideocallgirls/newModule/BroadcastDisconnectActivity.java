/*
 * Shows how long a finished broadcast ran and how many watched it. Both values arrive as
 * ready-made strings in the launching intent's extras "Time" and "update".
 */
package com.garlalio.livevideocallgirls.newModule;

import android.os.Bundle;
import android.widget.TextView;

import com.garlalio.livevideocallgirls.R;

import unnamed.BaseActivity;

/** The end of a broadcast: how long it ran and how many watched. */
public class BroadcastDisconnectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If an extra is missing, getStringExtra gives null, and string concatenation prints it as
        // "null" after the label.
        setContentView(R.layout.activity_broadcast_disconnect);
        ((TextView) findViewById(R.id.timeText)).setText("Time: " + getIntent().getStringExtra("Time"));
        ((TextView) findViewById(R.id.viewersText)).setText("Viewers: " + getIntent().getStringExtra("update"));
    }
}
