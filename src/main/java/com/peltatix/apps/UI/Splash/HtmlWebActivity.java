/*
 * Loads one article, chosen by the id in the launching intent, and shows its title in a TextView
 * and its HTML body in a WebView. onCreate assigns the views first and calls getData last, so
 * tv_title and webView are set before the network callback posts its updates to the main thread.
 * The text field acts only as a send box: the send action hides the keyboard and clears the field,
 * and the text itself is never read.
 */
package com.peltatix.apps.UI.Splash;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.peltatix.apps.NetWork.respond.ZiXunInfoData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.utils.AndroidBug5497Workaround;
import com.peltatix.apps.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HtmlWebActivity extends BasicActivity {

    private TextView tv_name,tv_date,tv_title;
    private TextView tv_biaoqian;
    private EditText ed_name;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_web);

        // Read as a String and sent unchanged as the jump_id form field.
        String id = getIntent().getStringExtra("id");
        AndroidBug5497Workaround.assistActivity(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ed_name = findViewById(R.id.ed_name);
        webView = findViewById(R.id.web);
        tv_title = findViewById(R.id.tv_title);

        ed_name.setMaxLines(2);
        ed_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed here; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    ed_name.setText("");
                    return true;
                }
                return false;
            }
        });
        setBarHeight();
        setBlackTextStatusBar(false);
        getData(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Posts jump_id together with fixed version, system type and channel values, and sends the
     * remaining fields as empty strings.
     */
    private void getData(String id) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("jump_id", id)
                .add("wz_type", "")
                .add("member_id", "")
                .add("trd_code", "")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url("http://api.shop.example/getArticleById.php")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                Type jsonType = new TypeToken<ZiXunInfoData>() {
                }.getType();
                ZiXunInfoData infoData = JsonUtil.fromJson(data, jsonType);
                // A body that JsonUtil cannot parse, or one without data, is reported through
                // onFailure as a toast of the response summary; nothing is loaded into the views.
                if (infoData == null || infoData.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // Captured in a local variable so the main-thread Runnable can read it after
                // onResponse returns.
                ZiXunInfoData.DataDTO dto = infoData.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_title.setText(dto.getTitle());
                        // The prepended CSS keeps images inline, no wider than the WebView, with
                        // their height scaled to match.
                        String cssStyle = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";

                        // With a null base URL the page loads as about:blank, so relative resource
                        // paths inside the content do not resolve against any server.
                        webView.loadDataWithBaseURL(null, cssStyle + dto.getContent(), "text/html", "utf-8", null);
                    }
                });
            }
        });
    }
}
