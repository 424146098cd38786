/*
 * Shows the calling screen for the profile chosen last. The profile comes from the shared
 * CommonClass.datingModel, not from the intent.
 */
package com.garlalio.livevideocallgirls.LiveVideoCall.LiveVideoCall;

import android.os.Bundle;
import android.widget.TextView;

import com.garlalio.livevideocallgirls.R;
import com.garlalio.livevideocallgirls.utils.CommonClass;

import unnamed.BaseActivity;

/** The call screen: shows whom it is calling. */
public class ConnectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is set after setContentView because findViewById needs the inflated layout.
        // CommonClass.datingModel must already be set before this screen opens.
        setContentView(R.layout.activity_connect);
        ((TextView) findViewById(R.id.callName)).setText("Calling " + CommonClass.datingModel.getName());
    }
}
