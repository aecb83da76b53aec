package com.peltatix.apps.UI.Main.Home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;

/**
 * A news page: the "title" extra in the title bar and the "url" extra in a WebView.
 */
public class DetailsActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setTitleBar(getIntent().getStringExtra("title"));
        WebView web = findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
