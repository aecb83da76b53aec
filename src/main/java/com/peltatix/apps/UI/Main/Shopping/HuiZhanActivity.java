/*
 * Shows a horizontal strip of exhibition entries above a WebView that holds the selected entry's
 * article. The "pos" extra chooses the entry to scroll to and highlight, and the "id" extra
 * chooses the first article to load. Tapping an entry scrolls to it, highlights it and loads its
 * article through the same getInfo request. The strip request and the first article request start
 * together and finish in either order; each one shows and dismisses the loading dialog.
 */
package com.peltatix.apps.UI.Main.Shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.peltatix.apps.Adapter.News3Adapter;
import com.peltatix.apps.NetWork.respond.FlowData;
import com.peltatix.apps.NetWork.respond.HuiZhanInfoData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Main.Member.FanKuiActivity;
import com.peltatix.apps.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HuiZhanActivity extends BasicActivity {

    private TextView tv_title;
    private RecyclerView rv_content;
    private News3Adapter adapter;
    private WebView web;
    /**
     * Filled from the article reply's tel field each time an article loads.
     */
    private String phone;
    private int pos;
    /**
     * Kept so that moveToPosition can scroll the strip after setup.
     */
    private LinearLayoutManager manager;
    private ArrayList<FlowData.DataDTO> zhanHuiData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_zhan);
        setBarHeight();
        setBlackTextStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        web = findViewById(R.id.web);
        tv_title.setText("近期会展");
        // -1 when the extra is missing.
        pos = getIntent().getIntExtra("pos", -1);
        String id = getIntent().getStringExtra("id");
        rv_content = findViewById(R.id.rv_content);
        initAdapter();
        // Both requests are queued back to back and run at the same time; neither waits for the
        // other.
        getZhanHui();
        getInfo(id);
    }

    public void moveToPosition(int n) {
        manager.scrollToPosition(n);
    }

    private void getZhanHui() {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("placeholder", "")
                .add("version", "1.0.6")
                .add("sys_type", "OppoStore")
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody).url("http://api.shop.example/first_exhibition_adv.php").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
                dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Type type = new TypeToken<FlowData>() {}.getType();
                FlowData flowData = JsonUtil.fromJson(responseData, type);
                // A missing or unparseable reply goes through onFailure: toast, then the loading
                // dialog is dismissed.
                if (flowData == null || flowData.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                zhanHuiData.addAll(flowData.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDatas(zhanHuiData);
                        // The highlight is set again once the data is in place, so the entry at
                        // pos shows as selected with real items behind it.
                        adapter.setPos(pos);

                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Loads one article by its jump id and shows it in the WebView. Later calls replace the
     * content shown.
     */
    private void getInfo(String id) {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("jump_id", id)
                .add("wz_type", "1")
                .add("member_id", "")
                .add("trd_code", "")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore")
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody).url("http://api.shop.example/getArticleById.php").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
                dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Type type = new TypeToken<HuiZhanInfoData>() {}.getType();
                HuiZhanInfoData infos = JsonUtil.fromJson(responseData, type);
                if (infos == null || infos.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A style rule is prepended so that images scale down to the WebView width
                        // instead of overflowing sideways. With a null base URL, relative links in
                        // the content have nothing to resolve against.
                        web.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + infos.getData().getContent(), "text/html", "UTF-8", null);
                        phone = infos.getData().getTel();
                        dismissLoading();
                    }
                });
            }
        });
    }



    private void initAdapter() {
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(manager);
        adapter = new News3Adapter(this, new News3Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                moveToPosition(position);
                adapter.setPos(position);
                // The id is taken from zhanHuiData at the tapped position, which holds the same
                // items as the adapter.
                getInfo(zhanHuiData.get(position).getJump_id());
            }
        });
        rv_content.setAdapter(adapter);
        // This runs before any data has arrived, so the adapter is still empty; getZhanHui applies
        // pos again once items load.
        moveToPosition(pos);
        adapter.setPos(pos);
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. NEW_TASK
     * lets the dialer start in its own task.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);//设置动作为拨号动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));//设置拨号数据
        startActivity(intent);//开启新的Activity
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_phone:
                // The phone row opens FanKuiActivity.
                startActivity(new Intent(this,FanKuiActivity.class));
                break;
        }
    }
}
