/*
 * Fetches a list from a remote endpoint, shows it in a vertical RecyclerView and opens
 * FenLieActivity when a row is tapped. initView builds the adapter before it starts the request,
 * because the OkHttp callback runs on a worker thread and hands the parsed rows to fxAdapter
 * through runOnUiThread. A loading indicator is shown before the request and dismissed on both
 * success and failure. A body that cannot be parsed, or that has no data list, goes down the
 * failure path.
 */
package com.peltatix.apps.UI.Main.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.peltatix.apps.Adapter.NewsAdapter;
import com.peltatix.apps.NetWork.respond.FaXianData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;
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

public class ShoppingFragment extends BasicFragment {
    private RecyclerView rv_content;
    /**
     * Each successful response appends its rows here instead of replacing them, and the whole
     * accumulated list is handed to the adapter.
     */
    private ArrayList<FaXianData.DataDTO> flData = new ArrayList<>();
    private NewsAdapter fxAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shopping, null);
        rv_content = view.findViewById(R.id.rv_content);
        // Must run before getFaXian, since the response callback dereferences fxAdapter.
        initAdapter();
        getFaXian();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void reShow() {

    }


    /**
     * Posts a form with fixed version and channel fields asynchronously; enqueue returns at once
     * and the result arrives in the callback below.
     */
    private void getFaXian(){
        showLoading();
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("placeholder", "")
                .add("version", "1.0.6")
                .add("sys_type", "OppoStore")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url("http://api.shop.example/findList.php")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
                dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the whole body in one read; it is then parsed into FaXianData
                // through a TypeToken.
                String data = response.body().string();
                Type jsonType = new TypeToken<FaXianData>() {
                }.getType();
                FaXianData faXianData = JsonUtil.fromJson(data, jsonType);
                // A null parse result or a missing data list is sent through onFailure, so the
                // user sees a toast of the response summary and the loading indicator is still
                // dismissed.
                if (faXianData == null || faXianData.getData() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                flData.addAll(faXianData.getData());
                // The adapter and views may only be touched on the main thread, while onResponse
                // is not called there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fxAdapter.setDatas(flData);
                        dismissLoading();
                    }
                });
            }
        });
    }


    private void initAdapter() {
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        fxAdapter = new NewsAdapter(getActivity(), new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Only the tapped row's index is passed on, as an int extra under the key title,
                // not the row's data.
                startActivity(new Intent(getActivity(), FenLieActivity.class).putExtra("title", position));
            }
        });
        rv_content.setAdapter(fxAdapter);
    }
}
