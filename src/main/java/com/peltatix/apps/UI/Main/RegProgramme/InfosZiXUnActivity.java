/*
 * Loads one article by id and shows its title in the title bar and its HTML body in a WebView.
 * onCreate builds the request from the intent extras and getData runs it on OkHttp's thread. The
 * answer is parsed into ZiXunInfoData and put on screen on the main thread; any failure ends in a
 * toast.
 */
package com.peltatix.apps.UI.Main.RegProgramme;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltatix.apps.NetWork.respond.ZiXunInfoData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.utils.JsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The detail page of a brand or article. "index" "1" is an entry of the keyword list, fetched by
 * its id; "2" an entry of the home or category lists, fetched by its jump id.
 */
public class InfosZiXUnActivity extends BasicActivity {
    private TextView tv_title;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // A null title leaves the bar empty; the returned view is kept so the title can be set
        // when the answer arrives.
        tv_title = setTitleBar(null);
        web = findViewById(R.id.web);
        String id = getIntent().getStringExtra("id");
        Request.Builder builder = new Request.Builder();
        // Any index other than "1", null included, takes the POST branch.
        if ("1".equals(getIntent().getStringExtra("index"))) {
            builder.get().url(HttpUrl.parse("http://appapi.jmw.com.cn/getDataById.php").newBuilder()
                    .addQueryParameter("id", id).build());
        } else {
            builder.post(new FormBody.Builder().add("jump_id", id).build())
                    .url("http://api.ejm.com.cn/getArticleById.php");
        }
        getData(builder.build());
    }

    private void getData(Request request) {
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's thread, so views are touched only in the Runnable below.
                ZiXunInfoData infoData = JsonUtil.fromJson(response.body().string(), ZiXunInfoData.class);
                // A reply that does not parse, or has no data object, goes to onFailure, which
                // toasts the response's summary.
                if (infoData == null || infoData.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                final ZiXunInfoData.DataDTO dto = infoData.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_title.setText(dto.getTitle());
                        // The style rule caps images at the WebView's width and keeps their
                        // proportions; the content is loaded with no base URL.
                        web.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
                                + dto.getContent(), "text/html", "utf-8", null);
                    }
                });
            }
        });
    }
}
