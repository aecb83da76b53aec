/*
 * Shows one category of articles in a refreshable list, chosen by the "key" argument that
 * newInstance stores. The key picks both the heading from name and the request URL from url.
 * initView reads the key, sets up the views and the adapter, then fetches the list.
 * Pull-to-refresh clears the list and fetches the same URL again, while load-more only closes the
 * footer. getZiXun parses the reply as PubData and appends its result items to zxdata on the main
 * thread. Tapping a row opens DetailsActivity with that article's link and title.
 */
package com.peltatix.apps.UI.Main.Publication;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.peltatix.apps.Adapter.PubAdapter;
import com.peltatix.apps.NetWork.respond.PubData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;
import com.peltatix.apps.UI.Main.Home.DetailsActivity;
import com.peltatix.apps.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PubItemFragment extends BasicFragment
{
    /**
     * Used as an index into both url and name, so the valid values are 0 to 4.
     */
    private int key = 0;


    private RecyclerView rv_content;
    private PubAdapter adapter;
    private ArrayList<PubData.ResultDTO> zxdata = new ArrayList<>();
    private TextView textView5;
    private SmartRefreshLayout srf_content;

    /**
     * The key goes into the arguments Bundle, which initView later reads through getArguments.
     */
    public static PubItemFragment newInstance(int key)
    {

        Bundle args = new Bundle();
        args.putInt("key",key);
        PubItemFragment fragment = new PubItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * One complete request URL per category, with the query already built, in the same order as
     * name. getZiXun sends each one unchanged.
     */
    private String[] url = new String[]{
            "https://mip.hqjm.cn/index.php/api/content/newslist?category=1&p=1&random=4354&ver=20190315&api_source=hemijiaju&date=1605677345649&token=YOUR_API_TOKEN",
            "https://mip.hqjm.cn/index.php/api/content/newslist?category=2&p=1&random=6310&ver=20190315&api_source=hemijiaju&date=1605679101142&token=YOUR_API_TOKEN",
            "https://mip.hqjm.cn/index.php/api/content/newslist?category=13&p=1&random=3183&ver=20190315&api_source=hemijiaju&date=1605679166541&token=YOUR_API_TOKEN",
            "https://mip.hqjm.cn/index.php/api/content/newslist?category=14&p=1&random=5702&ver=20190315&api_source=hemijiaju&date=1605679177270&token=YOUR_API_TOKEN",
            "https://mip.hqjm.cn/index.php/api/content/newslist?category=15&p=1&random=9497&ver=20190315&api_source=hemijiaju&date=1605679188839&token=YOUR_API_TOKEN"
    };
    /**
     * Must keep the same length and order as url, because the same key indexes both arrays.
     */
    private String[] name = new String[]{"万民头条","创业须知","加盟政策","产品展示","店铺欣赏"};

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_list_3,container,false);

        // The fragment has to be created through newInstance; without arguments, getArguments() is
        // null and this line throws.
        key = getArguments().getInt("key");

        textView5 = view.findViewById(R.id.textView5);

        textView5.setText(name[key]);

        rv_content = view.findViewById(R.id.rv_content);
        srf_content = view.findViewById(R.id.srf_content);
        rv_content.setNestedScrollingEnabled(false);

        // The adapter must exist before getZiXun, because the response handler calls
        // adapter.setDatas.
        initAdapter();
        getZiXun(url[key]);


        return view;
    }

    @Override
    public void reShow()
    {

    }

    @Override
    public void onClick(View v)
    {

    }

    private void getZiXun(String url)
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Reached for network errors and also, from onResponse, for replies that parse to
                // no result list. The toast shows the exception's text.
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String jsonData = response.body().string();
                Type jsonType = new TypeToken<PubData>() {}.getType();
                PubData jsonBean = JsonUtil.fromJson(jsonData, jsonType);
                // A null parse result and a missing result list are both sent to onFailure with
                // the response description as the message.
                if (jsonBean == null || jsonBean.getResult() == null)
                {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }

                // The list and the adapter are only updated on the main thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        zxdata.addAll(jsonBean.getResult());
                        adapter.setDatas(zxdata);
                    }
                });

            }
        });

    }

    private void initAdapter()
    {
        srf_content.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        srf_content.setOnMultiPurposeListener(new SimpleMultiPurposeListener()
        {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight)
            {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // A refresh empties the list and then refetches the single fixed URL for this key,
                // so the list ends up holding just that one response.
                zxdata.clear();
                adapter.notifyDataSetChanged();
                getZiXun(url[key]);
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // Nothing more is fetched here; the footer simply closes after one second, so the
                // list never grows beyond one response per refresh.
                refreshLayout.finishLoadMore(1000);
            }
        });

        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new PubAdapter(getActivity(), new PubAdapter.OnItemClickListener()
        {
            @Override
            public void onClick(int i, View v)
            {
                // Concatenating with an empty string always passes a String extra; if getLink
                // returns null, the extra is the text "null".
                startActivity(new Intent(getActivity(), DetailsActivity.class)
                        .putExtra("url",""+zxdata.get(i).getLink())
                        .putExtra("title",zxdata.get(i).getTitle()));
            }
        });

        rv_content.setAdapter(adapter);
    }
}
