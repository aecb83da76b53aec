/*
 * Shows one of four server feeds, chosen by the int extra "title" (0 to 3). That number picks the
 * header text, the adapter attached to the list, the backing list and the request that fills it.
 * Each request posts a form through OkHttp, parses the JSON reply with JsonUtil and hands the
 * accumulated list to its adapter on the UI thread. Feeds 1 to 3 are paged: load-more raises
 * index, refresh resets it to 1 and clears the lists, and failed lowers it again. Feed 0 is
 * fetched once, with no page. Any other value leaves the title empty, attaches no adapter and
 * sends no request.
 */
package com.peltatix.apps.UI.Main.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.peltatix.apps.Adapter.ChangJiaAdapter;
import com.peltatix.apps.Adapter.News2Adapter;
import com.peltatix.apps.Adapter.News4Adapter;
import com.peltatix.apps.Adapter.ZiXunAdapter;
import com.peltatix.apps.NetWork.respond.DaKaData;
import com.peltatix.apps.NetWork.respond.FlowData;
import com.peltatix.apps.NetWork.respond.JingXuanData;
import com.peltatix.apps.NetWork.respond.ZiXuanData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Main.RegProgramme.InfosZiXUnActivity;
import com.peltatix.apps.UI.Splash.HtmlWebActivity;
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

public class FenLieActivity extends BasicActivity {

    /**
     * Feed selector read from the "title" extra, or -1 when the extra is absent; getData,
     * initAdapter and both refresh callbacks branch on it.
     */
    private int pos;
    /**
     * Last page requested for the paged feeds. It starts at 1 to match the first getData call.
     */
    private int index = 1;

    private TextView tv_title;
    private RecyclerView rv_content;
    private SmartRefreshLayout srf_content;
    private News2Adapter zhanHuiAdapter;
    private News4Adapter jingXuanAdapter;
    private ChangJiaAdapter daKaAdapter;
    private ZiXunAdapter baoDianAdapter;
    /**
     * Each list keeps every item loaded so far across pages, and the same list is passed to
     * setDatas. The click handlers look items up by adapter position, so list and adapter must
     * stay in step.
     */
    private ArrayList<FlowData.DataDTO> zhanHuiData = new ArrayList<>();
    private ArrayList<JingXuanData.DataDTO> jingXuanData = new ArrayList<>();
    private ArrayList<DaKaData.DataDTO> daKaData = new ArrayList<>();
    private ArrayList<ZiXuanData.DataDTO> zxData = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_lie);
        setBarHeight();
        setBlackTextStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        // pos must be set before initAdapter, which uses it to choose the adapter to attach.
        pos = getIntent().getIntExtra("title", -1);
        tv_title.setText(selectName(pos));
        rv_content = findViewById(R.id.rv_content);
        srf_content = findViewById(R.id.srf_content);
        // The adapters must exist before getData runs, because the response callbacks call
        // setDatas on them.
        initAdapter();
        getData(pos);
    }

    /**
     * Dispatches the first load for the current feed. Feed 0 takes no page number; feeds 1 to 3
     * start at index, which is still 1 here.
     */
    private void getData(int pos) {
        if (pos==0){
            getZhanHui();
        }else if(pos==1){
            getJingXuan(index);
        }else if(pos==2){
            getDaKa(index);
        }else if(pos==3){
            getBaoDian(index);
        }
    }

    private void getZhanHui() {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("placeholder", "")
                .add("version", "1.0.6")
                .add("sys_type", "OppoStore")
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so UI work is posted back with
        // runOnUiThread.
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
                // An unparseable body or one without data is sent through onFailure, with the
                // response description as the message, so the user gets the same toast and the
                // loading dialog is dismissed.
                if (flowData == null || flowData.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // Items are appended here on the worker thread; only the setDatas call is posted
                // to the UI thread.
                zhanHuiData.addAll(flowData.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zhanHuiAdapter.setDatas(zhanHuiData);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of feed 1. The page number is sent as a decimal string.
     */
    private void getJingXuan(int page) {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("source_type", "15")
                .add("page", page + "")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore")
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody).url("http://api.shop.example/monthlyChoiceList.php").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures go through failed so that a later load-more asks for the same page
                // again.
                failed(e, page);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Type type = new TypeToken<JingXuanData>() {}.getType();
                JingXuanData data = JsonUtil.fromJson(responseData, type);
                if (data == null || data.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here the append and setDatas run together on the UI thread, so the list
                        // and the adapter change in one step.
                        jingXuanData.addAll(data.getData());
                        jingXuanAdapter.setDatas(jingXuanData);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of feed 2. It posts to the same endpoint as getBaoDian and differs only in
     * the category id and the response type it parses into.
     */
    private void getDaKa(int page) {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("catid", "2621")
                .add("page", page + "")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore")
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody).url("http://api.shop.example/getArticleList.php").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e, page);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Type type = new TypeToken<DaKaData>() {}.getType();
                DaKaData data = JsonUtil.fromJson(responseData, type);
                if (data == null || data.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        daKaData.addAll(data.getData());
                        daKaAdapter.setDatas(daKaData);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of feed 3 from the article-list endpoint, parsed as ZiXuanData.
     */
    private void getBaoDian(int page) {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("catid", "117")
                .add("page", page + "")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore")
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody).url("http://api.shop.example/getArticleList.php").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e, page);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Type type = new TypeToken<ZiXuanData>() {}.getType();
                ZiXuanData data = JsonUtil.fromJson(responseData, type);
                if (data == null || data.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zxData.addAll(data.getData());
                        baoDianAdapter.setDatas(zxData);
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Shows why a page's request failed and takes the loading dialog down; the next load-more asks
     * for that page again.
     */
    private void failed(IOException e, final int page) {
        showToast(e.toString());
        dismissLoading();
        // index is also changed by the UI-thread refresh and load-more callbacks, so it is written
        // on the UI thread here too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: after two load-mores index is 3; if page 3 fails, index becomes min(3,
                // 2) = 2, and the next load-more raises it back to 3. If a refresh has since reset
                // index to 1, min keeps it at 1 rather than pushing it forward.
                index = Math.min(index, page - 1);
            }
        });
    }

    /**
     * Wires the pull-to-refresh and load-more callbacks and creates all four adapters with their
     * click handlers. Only the adapter for pos is attached.
     */
    private void initAdapter() {
        /*添加加载更多*/
        srf_content.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        srf_content.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging: it resets to page 1, drops the paged lists and redraws
                // before the new page arrives. zhanHuiData is not cleared, and feed 0 sends no
                // request here.
                index = 1;
                daKaData.clear();
                jingXuanData.clear();
                zxData.clear();
                rv_content.getAdapter().notifyDataSetChanged();
                if (pos==1){
                    getJingXuan(1);
                }else  if (pos==2){
                    getDaKa(1);
                }else   if (pos==3){
                    getBaoDian(1);
                }
                // finishRefresh is called right after the request is queued, so the header closes
                // after 1000 ms whether or not the reply has arrived. finishLoadMore below works
                // the same way.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request. After the initial page 1, the first
                // load-more asks for page 2.
                index++;
                if (pos==1){
                    getJingXuan(index);
                }else  if (pos==2){
                    getDaKa(index);
                }else   if (pos==3){
                    getBaoDian(index);
                }
                refreshLayout.finishLoadMore(1000);
            }
        });


        rv_content.setLayoutManager(new LinearLayoutManager(this));

        // Each click handler reads its own list at the tapped position, which matches the adapter
        // only because setDatas was given that same list.
        zhanHuiAdapter = new News2Adapter(this, new News2Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // HuiZhanActivity uses "pos" to highlight and scroll its strip to the tapped
                // entry, and "id" to load that entry's details.
                startActivity(new Intent(FenLieActivity.this, HuiZhanActivity.class).putExtra("pos", position).putExtra("id", zhanHuiData.get(position).getJump_id()));
            }
        });
        jingXuanAdapter = new News4Adapter(this, new News4Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // The "index" extra is the string "2", not the paging counter.
                startActivity(new Intent(FenLieActivity.this, InfosZiXUnActivity.class).
                        putExtra("id",jingXuanData.get(position).getJump_id()).
                        putExtra("index","2"));
            }
        });
        daKaAdapter = new ChangJiaAdapter(this, new ChangJiaAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                startActivity(new Intent(FenLieActivity.this, HtmlWebActivity.class).
                        putExtra("id",daKaData.get(position).getJump_id()));
            }
        });

        baoDianAdapter = new ZiXunAdapter(this, new ZiXunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                startActivity(new Intent(FenLieActivity.this, HtmlWebActivity.class).
                        putExtra("id",zxData.get(position).getJump_id()));
            }
        });

        // The same pos values as getData; any other value attaches no adapter.
        if (pos==0){
            rv_content.setAdapter(zhanHuiAdapter);
        }else if (pos==1){
            rv_content.setAdapter(jingXuanAdapter);
        }else if (pos==2){
            rv_content.setAdapter(daKaAdapter);
        }else if (pos==3){
            rv_content.setAdapter(baoDianAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes this screen.
                finish();

                break;
        }
    }

    /**
     * Maps the feed number to its header text; any value other than 0 to 3 returns an empty
     * string.
     */
    private String selectName(int pos) {
        String name = "";
        switch (pos) {
            case 0:
                name = "近期展会";
                break;
            case 1:
                name = "每月精选";
                break;
            case 2:
                name = "大咖专访";
                break;
            case 3:
                name = "加盟宝典";
                break;
        }
        return name;
    }



}
