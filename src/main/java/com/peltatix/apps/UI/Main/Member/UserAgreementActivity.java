package com.peltatix.apps.UI.Main.Member;

import android.os.Bundle;
import android.widget.TextView;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;

/**
 * Shows the user agreement that PrivacyActivity holds, and stays open until the back arrow.
 */
public class UserAgreementActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setTitleBar("用户协议");
        ((TextView) findViewById(R.id.tv_user_agreement)).setText(PrivacyActivity.text);
    }
}
