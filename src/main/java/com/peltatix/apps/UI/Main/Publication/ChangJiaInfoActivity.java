/*
 * Shows a paged, refreshable list of items that match a keyword taken from the launching Intent's
 * "title" extra, which is also shown as the heading. onCreate finds the views and builds the
 * adapter, then fetches page 1. The refresh and load-more callbacks set up in initAdapter call
 * getInfo again, with page 1 or with the next page. getInfo sends an OkHttp request that completes
 * off the main thread, parses the reply as XiangMuData and appends its items to the shared data
 * list on the main thread. Tapping a row opens InfosZiXUnActivity with that row's id.
 */
package com.peltatix.apps.UI.Main.Publication;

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
import com.peltatix.apps.Adapter.XiangMuAdapter;
import com.peltatix.apps.NetWork.respond.XiangMuData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Main.RegProgramme.InfosZiXUnActivity;
import com.peltatix.apps.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChangJiaInfoActivity extends BasicActivity
{
    private RecyclerView rv_content;
    private TextView tv_title,tv_context;
    private String title;
    private SmartRefreshLayout srf_content;
    private XiangMuAdapter adapter;
    /**
     * Both the adapter and the row click handler use this list, and row positions are looked up in
     * it. It must therefore hold the items the adapter was last given.
     */
    private ArrayList<XiangMuData.DataBean> data = new ArrayList<>();
    /**
     * This is the page most recently requested. It starts at 1, goes back to 1 on refresh, goes
     * up by one on each load-more, and goes back below a page whose request fails.
     */
    private int index = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_jia_info);

        // The Activity itself is the listener; onClick below reacts only to iv_back.
        findViewById(R.id.iv_back).setOnClickListener(this);
        setBarHeight();
        setBlackTextStatusBar(false);
        // If the launcher omits the extra this is null, and getInfo then sends it through
        // String.valueOf, which turns it into the text "null".
        title = getIntent().getStringExtra("title");

        tv_title = findViewById(R.id.tv_title);


        rv_content = findViewById(R.id.rv_content);

        srf_content = findViewById(R.id.srf_content);

        tv_title.setText(title);

        // initAdapter has to run before the first request, because the response handler calls
        // adapter.setDatas.
        initAdapter();

        getInfo(title,index);
    }

    private void initAdapter()
    {
        srf_content.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        srf_content.setOnMultiPurposeListener(new SimpleMultiPurposeListener()
        {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight)
            {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // The list is cleared and the adapter notified first, so stale rows disappear at
                // once. index goes back to 1, so the next load-more asks for page 2.
                data.clear();
                adapter.notifyDataSetChanged();
                index = 1;
                getInfo(title,1);
                // The spinner closes after a fixed one-second delay, however long the request
                // actually takes.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // The page number is advanced before the request is sent; onFailure may move it
                // back.
                index++;
                getInfo(title,index);
                refreshLayout.finishLoadMore(1000);
            }
        });

        rv_content.setLayoutManager(new LinearLayoutManager(this));

        adapter = new XiangMuAdapter(this, new XiangMuAdapter.OnItemClickListener()
        {
            @Override
            public void onClick(int position, View v)
            {
                // position indexes data directly. The "index" extra is always the string "1".
                startActivity(new Intent(ChangJiaInfoActivity.this, InfosZiXUnActivity.class)
                        .putExtra("id",data.get(position).getId())
                        .putExtra("index","1"));
            }
        });

        rv_content.setAdapter(adapter);
    }


    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_back)
        {
            finish();
        }
    }

    /**
     * Fetches one page for the keyword. The result is appended to data and the adapter refreshed
     * on the main thread.
     */
    private void getInfo(String keyword,int index)
    {
        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();
        // Query values are encoded so a keyword containing '&' or '#' cannot alter the request
        HttpUrl url = HttpUrl.parse("http://appapi.jmw.com.cn/getDataByKeyword.php").newBuilder()
                .addQueryParameter("ADTag","1")
                .addQueryParameter("keyword",String.valueOf(keyword))
                .addQueryParameter("page",String.valueOf(index))
                .build();
        Request request = new Request.Builder().get().url(url).build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                showToast(e.toString());
                // For example, if the field is 4 and page 4 fails, min(4, 3) gives 3. If a refresh
                // has meanwhile reset the field to 1, min keeps it at 1.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The failed page is asked for again by the next load-more.
                        ChangJiaInfoActivity.this.index = Math.min(ChangJiaInfoActivity.this.index, index - 1);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The body is read in full as text on OkHttp's background thread, before any UI
                // work.
                String jsonData = response.body().string();
                Type jsonType = new TypeToken<XiangMuData>() {}.getType();
                XiangMuData jsonBean = JsonUtil.fromJson(jsonData, jsonType);
                // A reply that JsonUtil cannot parse, or one without a data array, goes down the
                // same path as a network error: it shows the toast and rolls back the page.
                if (jsonBean == null || jsonBean.getData() == null)
                {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Pages accumulate in the order their responses arrive. The list and the
                        // adapter are only touched on the main thread, where a refresh clears them.
                        data.addAll(jsonBean.getData());
                        // The adapter is handed the same list object every time, now holding all
                        // pages received so far.
                        adapter.setDatas(data);
                    }
                });

            }
        });
    }
}
