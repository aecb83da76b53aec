package com.peltatix.apps.UI.Main.Member;

import android.os.Bundle;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;

/**
 * The messages of one category ("type"); no message source exists, so it shows the empty state.
 */
public class NotificationActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitleBar(getIntent().getStringExtra("type"));
    }
}
