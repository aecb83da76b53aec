/*
 * Builds a home screen that shows a rotating banner, a vertical top list, a horizontal news strip,
 * a vertical selected-items list, a horizontal exhibition strip, a scrolling text line and ten
 * category tiles. initView inflates the layout, wires the tiles, creates every adapter through
 * initAdapter, then starts five independent OkHttp requests. Each callback parses JSON with
 * JsonUtil, fills one of the shared ArrayList fields and posts the adapter update through
 * runOnUiThread. Item clicks read those same lists by position, so each list must keep the order
 * its adapter shows. Banner autoplay is started in onResume and stopped in onStop.
 */
package com.peltatix.apps.UI.Main.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.stx.xhb.xbanner.XBanner;
import com.peltatix.apps.Adapter.HomeDownAdapter;
import com.peltatix.apps.Adapter.HomeTopAdapter;
import com.peltatix.apps.Adapter.News3Adapter;
import com.peltatix.apps.Adapter.Pub2Adapter;
import com.peltatix.apps.NetWork.respond.BannerData;
import com.peltatix.apps.NetWork.respond.FlowData;
import com.peltatix.apps.NetWork.respond.JingXuanData;
import com.peltatix.apps.NetWork.respond.PubData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;
import com.peltatix.apps.UI.Main.MainActivity;
import com.peltatix.apps.UI.Main.Publication.ChangJiaInfoActivity;
import com.peltatix.apps.UI.Main.RegProgramme.InfosZiXUnActivity;
import com.peltatix.apps.UI.Main.Shopping.HuiZhanActivity;
import com.peltatix.apps.UI.View.ScrollTextView;
import com.peltatix.apps.utils.GlideRoundTransform;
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

/**
 * The fragment itself is passed as the click listener for the ten tiles, so every tile tap arrives
 * in the onClick override near the end and is dispatched there by view id.
 */
public class Home2Fragment extends BasicFragment {
    private XBanner banner;
    private RecyclerView rv_tuijian;
    private HomeTopAdapter topAdapter;
    private RecyclerView rv_content;
    private Pub2Adapter zxAdapter;
    private RecyclerView rv_down_item;
    private HomeDownAdapter jxAdapter;
    private ScrollTextView tv_marquee;
    private RecyclerView rv_huizhan;
    private News3Adapter hzAdapter;
    /**
     * Fixed lines for the scrolling text view, appended once in initView before scrolling starts.
     */
    private ArrayList<String> textData = new ArrayList<>();
    /**
     * Items from the banner request sent with source_type 3, kept in response order; the top
     * list's click handler reads it by position to find the jump id.
     */
    private ArrayList<BannerData.DataDTO> topData = new ArrayList<>();
    /**
     * Banner items that pass the jump id filter in getBannerData, added in step with imgs so that
     * index n here matches page n of the banner.
     */
    private ArrayList<BannerData.DataDTO> bannerData = new ArrayList<>();
    /**
     * Exhibition items from getZhanHui in response order; the exhibition click handler reads the
     * jump id from it by position.
     */
    private ArrayList<FlowData.DataDTO> zhanHuiData = new ArrayList<>();
    /**
     * Selected items from getJingXuan after the null-img filter; this is the list the adapter
     * shows and the click handler indexes.
     */
    private ArrayList<JingXuanData.DataDTO> jingXuanData = new ArrayList<>();
    /**
     * News results from getZiXun; the news strip's click handler reads link and title from it by
     * position.
     */
    private ArrayList<PubData.ResultDTO> zxdata = new ArrayList<>();
    /**
     * Ten tile icons, each loaded once in initView from a fixed remote image.
     */
    private ImageView iv_pic_1;
    private ImageView iv_pic_2;
    private ImageView iv_pic_3;
    private ImageView iv_pic_4;
    private ImageView iv_pic_5;
    private ImageView iv_pic_6;
    private ImageView iv_pic_7;
    private ImageView iv_pic_8;
    private ImageView iv_pic_9;
    private ImageView iv_pic_10;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout_* attributes have no parent
        // to resolve against, and the container argument goes unused.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home2, null);
        // All ten tiles share this fragment as listener; onClick tells them apart by id.
        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        view.findViewById(R.id.ll_3).setOnClickListener(this);
        view.findViewById(R.id.ll_4).setOnClickListener(this);
        view.findViewById(R.id.ll_5).setOnClickListener(this);
        view.findViewById(R.id.ll_6).setOnClickListener(this);
        view.findViewById(R.id.ll_7).setOnClickListener(this);
        view.findViewById(R.id.ll_8).setOnClickListener(this);
        view.findViewById(R.id.ll_9).setOnClickListener(this);
        view.findViewById(R.id.ll_10).setOnClickListener(this);
        banner = view.findViewById(R.id.banner);
        rv_tuijian = view.findViewById(R.id.rv_tuijian);
        rv_content = view.findViewById(R.id.rv_content);
        rv_down_item = view.findViewById(R.id.rv_down_item);
        tv_marquee = view.findViewById(R.id.tv_marquee);
        rv_huizhan = view.findViewById(R.id.rv_huizhan);

        iv_pic_1 = view.findViewById(R.id.iv_pic_1);
        iv_pic_2 = view.findViewById(R.id.iv_pic_2);
        iv_pic_3 = view.findViewById(R.id.iv_pic_3);
        iv_pic_4 = view.findViewById(R.id.iv_pic_4);
        iv_pic_5 = view.findViewById(R.id.iv_pic_5);

        iv_pic_6 = view.findViewById(R.id.iv_pic_6);
        iv_pic_7 = view.findViewById(R.id.iv_pic_7);
        iv_pic_8 = view.findViewById(R.id.iv_pic_8);
        iv_pic_9 = view.findViewById(R.id.iv_pic_9);
        iv_pic_10 = view.findViewById(R.id.iv_pic_10);

        // Glide.with(this) ties each load to the fragment's lifecycle, so pending requests are
        // paused or cleared along with the fragment.
        Glide.with(this).load("http://attachment2.jmw.com.cn/newapp/xjmw/canyin.png").into(iv_pic_1);
        Glide.with(this).load("http://attachment2.jmw.com.cn/newapp/xjmw/jiaoyu.png").into(iv_pic_2);
        Glide.with(this).load("http://attachment2.jmw.com.cn/newapp/xjmw/youer.png").into(iv_pic_3);
        Glide.with(this).load("http://attachment2.jmw.com.cn/newapp/xjmw/meirong.png").into(iv_pic_4);
        Glide.with(this).load("http://attachment2.jmw.com.cn/newapp/xjmw/fenlei.png").into(iv_pic_5);

        Glide.with(this).load("https://img.ejm.com.cn/industry/an_xls_3x.png").into(iv_pic_6);
        Glide.with(this).load("https://img.ejm.com.cn/industry/an_fz_3x.png").into(iv_pic_7);
        Glide.with(this).load("https://img.ejm.com.cn/industry/an_djk_3x.png").into(iv_pic_8);
        Glide.with(this).load("https://img.ejm.com.cn/industry/an_qc_3x.png").into(iv_pic_9);
        Glide.with(this).load("https://img.ejm.com.cn/industry/an_qb_3x.png").into(iv_pic_10);

        textData.add("刘小姐刚刚申请加盟UCC国际洗衣品牌");
        textData.add("田先生2小时前申请加盟卡乐滋汉堡品牌");
        textData.add("雷先生4小时前申请加盟杜小姐茶饮品牌");
        textData.add("黄小姐6小时前申请加盟汤姆客少儿英语品牌");

        // The list is handed over before startScroll is called, so scrolling begins with all four
        // lines in place.
        tv_marquee.setList(textData);
        tv_marquee.startScroll();

        //设置布局管理器
        initAdapter();
        // The five requests run in parallel with no ordering between them; each writes only its
        // own list and adapter, so their completion order does not change the result.
        getBannerData();
        getHomeTopData();
        getZhanHui();
        getJingXuan();
        getZiXun();

        return view;
    }

    /**
     * Sends a GET with a fixed query string and parses the reply as PubData; unlike getJingXuan
     * and getZhanHui it shows no loading indicator.
     */
    private void getZiXun() {

        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.get().url("https://mip.hqjm.cn/index.php/api/content/newslist?category=1&p=1&random=4354&ver=20190315&api_source=hemijiaju&date=1605677345649&token=YOUR_API_TOKEN").build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a single string on OkHttp's background thread, before any UI
                // work.
                String string = response.body().string();
                Type type = new TypeToken<PubData>() {
                }.getType();
                PubData data = JsonUtil.fromJson(string, type);
                // An unparsable body or a missing result list is routed through onFailure, so it
                // produces the same toast as a network error and returns before zxdata is touched.
                if (data == null || data.getResult() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // New results are added to zxdata, and the same list is given to zxAdapter. Its
                // click handler reads zxdata by position, so positions stay aligned.
                zxdata.addAll(data.getResult());

                // Adapter updates must run on the main thread, so only the setDatas call is posted
                // while parsing stays on the background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        zxAdapter.setDatas(zxdata);

                    }
                });


            }
        });
    }


    /**
     * Posts a form with page 1 and fixed version, system and channel fields, then parses the reply
     * as JingXuanData.
     */
    private void getJingXuan() {
        // Each success path posts a dismissLoading call together with its adapter update, and
        // each failure dismisses it too.
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("source_type", "4")
                .add("page", "1")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore").build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.post(formBody).url("http://api.ejm.com.cn/first_brand_list.php").build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Type type = new TypeToken<JingXuanData>() {
                }.getType();
                JingXuanData data = JsonUtil.fromJson(string, type);
                // Because onFailure also calls dismissLoading, a bad body hides the indicator just
                // as a network error does.
                if (data == null || data.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }

                // Only items whose img is null are kept. The click handler indexes jingXuanData,
                // so it sees the same filtered order as the adapter.
                for (JingXuanData.DataDTO datum : data.getData()) {
                    // For example, six items of which two have a null img give the adapter two
                    // rows, and a tap at position 1 opens the second of those two.
                    if (datum.getImg() == null) {
                        jingXuanData.add(datum);
                    }
                }

                // dismissLoading runs in the same posted Runnable as setDatas, so the indicator
                // stays up until the list is filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jxAdapter.setDatas(jingXuanData);
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
                dismissLoading();
            }
        });

    }

    /**
     * Posts three form fields and parses the reply as FlowData; like getJingXuan it shows a
     * loading indicator and dismisses it on every path.
     */
    private void getZhanHui() {
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("placeholder", "")
                .add("version", "1.0.6")
                .add("sys_type", "OppoStore").build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.post(formBody).url("http://api.ejm.com.cn/first_exhibition_adv.php").build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Type type = new TypeToken<FlowData>() {
                }.getType();
                FlowData flowData = JsonUtil.fromJson(string, type);
                // Same failure routing as the other requests: a null parse or missing data list
                // goes to onFailure, which toasts and dismisses loading.
                if (flowData == null || flowData.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // zhanHuiData is also the list the exhibition click handler uses to look up the jump
                // id.
                zhanHuiData.addAll(flowData.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hzAdapter.setDatas(zhanHuiData);
                        dismissLoading();
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
                dismissLoading();
            }
        });

    }

    /**
     * Gives the exhibition and news strips horizontal layout managers and the top and selected
     * lists vertical ones, then attaches one adapter per RecyclerView with a click handler that
     * reads that view's backing list.
     */
    private void initAdapter() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        //展会
        rv_huizhan.setLayoutManager(linearLayoutManager);
        hzAdapter = new News3Adapter(getActivity(), new News3Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

                // The tapped position is passed as well as the jump id of the matching exhibition
                // item.
                startActivity(new Intent(getActivity(), HuiZhanActivity.class).putExtra("pos", position).putExtra("id", zhanHuiData.get(position).getJump_id()));

            }
        });
        rv_huizhan.setAdapter(hzAdapter);
        //头部banner
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page gets corners rounded through GlideRoundTransform with radius 10; the
                // URL is taken from imgs by position rather than from the model argument.
                RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(getActivity(),
                        10));
                Glide.with(getActivity()).load(imgs.get(position))
                        .apply(options)
                        .into((ImageView) view);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

                // bannerData was filled in step with imgs, so the position of the tapped page
                // finds the item it was built from.
                startActivity(new Intent(getActivity(), InfosZiXUnActivity.class).putExtra("id", bannerData.get(position).getJump_id()).putExtra("index", "2"));

            }
        });

        // LinearLayoutManager defaults to vertical, so this list scrolls vertically without
        // setting an orientation.
        rv_tuijian.setLayoutManager(new LinearLayoutManager(getActivity()));
        topAdapter = new HomeTopAdapter(getActivity(), new HomeTopAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

                // All three list clicks that open InfosZiXUnActivity pass the tapped item's jump
                // id and the same fixed index value.
                startActivity(new Intent(getActivity(), InfosZiXUnActivity.class).putExtra("id", topData.get(position).getJump_id()).putExtra("index", "2"));

            }
        });
        rv_tuijian.setAdapter(topAdapter);

        rv_down_item.setLayoutManager(new LinearLayoutManager(getActivity()));
        jxAdapter = new HomeDownAdapter(getActivity(), new HomeDownAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

                // Indexes the filtered jingXuanData, so the position matches the row the adapter
                // shows.
                startActivity(new Intent(getActivity(), InfosZiXUnActivity.class).putExtra("id", jingXuanData.get(position).getJump_id()).putExtra("index", "2"));

            }
        });
        rv_down_item.setAdapter(jxAdapter);

        // A second manager is needed because a LayoutManager can be attached to only one
        // RecyclerView at a time; reusing the exhibition strip's instance would make RecyclerView
        // throw.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        rv_content.setLayoutManager(linearLayoutManager1);
        zxAdapter = new Pub2Adapter(getActivity(), new Pub2Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Concatenating with an empty string turns a null link into the text "null"
                // instead of passing null as the extra.
                startActivity(new Intent(getActivity(), DetailsActivity.class).putExtra("url", "" + zxdata.get(position).getLink()).putExtra("title", zxdata.get(position).getTitle()));

            }
        });
        rv_content.setAdapter(zxAdapter);

    }

    /**
     * Posts form fields with source_type 1 and parses the reply as BannerData. Unlike the other
     * requests, the filtering and the list writes happen inside the posted Runnable on the main
     * thread.
     */
    private void getBannerData() {

        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("source_type", "1")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore").build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.post(body).url("http://api.ejm.com.cn/banner.php").build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Type type = new TypeToken<BannerData>() {
                }.getType();
                BannerData infos = JsonUtil.fromJson(string, type);
                if (infos == null || infos.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Items whose jump id matches any of the three fixed ids are skipped. For
                        // example, five items with one excluded id add four URLs to imgs and four
                        // items to bannerData, in the same order.
                        for (BannerData.DataDTO datum : infos.getData()) {
                            if (!datum.getJump_id().equals("410058") && !datum.getJump_id().equals("409394") &&
                                    !datum.getJump_id().equals("59329")) {
                                imgs.add(datum.getImg());
                                bannerData.add(datum);
                            }
                        }

                        // imgs is the model list and the tips list is null, so the pages carry no
                        // captions. loadBanner and a click both go by position.
                        banner.setData(imgs, null);
                    }
                });

            }
        });

    }

    /**
     * Image URLs shown by the banner. getBannerData fills this list and loadBanner reads it by
     * position.
     */
    private ArrayList<String> imgs = new ArrayList<>();

    /**
     * Uses the same endpoint as getBannerData but sends source_type 3 and applies no filter, so
     * every returned item reaches the top list.
     */
    private void getHomeTopData() {

        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("source_type", "3")
                .add("version", "1.0.6")
                .add("sys_type", "3")
                .add("channel", "OppoStore").build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.post(body).url("http://api.ejm.com.cn/banner.php").build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Type type = new TypeToken<BannerData>() {
                }.getType();
                BannerData data = JsonUtil.fromJson(string, type);
                if (data == null || data.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // topData is filled on the background thread and handed to the adapter in the
                // posted Runnable below.
                topData.addAll(data.getData());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topAdapter.setDatas(topData);


                    }
                });


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay is restarted on every resume and paired with the stop in onStop, so the banner
        // does not keep rotating while the fragment is not visible.
        banner.startAutoPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids with no case fall through and do nothing.
        switch (v.getId()) {
            case R.id.banner:
                startActivity(new Intent(getActivity(), DetailsActivity.class).putExtra("url", "http://www.rhrsh.com/h5/h5-assurance/assurance.html").putExtra("title", "服务保障"));

                break;
            // ll_1 to ll_4 and ll_6 to ll_10 all open ChangJiaInfoActivity and differ only in the
            // fixed title string they pass.
            case R.id.ll_1:

                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "餐饮"));
                break;
            case R.id.ll_2:

                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "教育"));
                break;
            case R.id.ll_3:

                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "幼儿"));
                break;
            case R.id.ll_4:
                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "美容"));
                break;
            case R.id.ll_5:
                // ll_5 opens no activity; it asks the static MainActivity.mainActivity reference
                // to switch to fragment index 1.
                MainActivity.mainActivity.switchFragment(1);
                break;

            case R.id.ll_6:
                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "零售"));
                break;
            case R.id.ll_7:
                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "服装"));
                break;
            case R.id.ll_8:
                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "健康"));
                break;
            case R.id.ll_9:
                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "汽车"));
                break;
            case R.id.ll_10:
                startActivity(new Intent(getActivity(), ChangJiaInfoActivity.class)
                        .putExtra("title", "全部"));
                break;

        }
    }

    /**
     * The body is empty, so calling this override has no effect on the screen's data or views.
     */
    @Override
    public void reShow() {

    }
}
