/*
 * A list page whose "key" argument ("1" to "4") picks the empty-state message shown in its layout.
 * Its send button opens a non-cancelable dialog asking for identity verification, and confirming
 * it starts ShenFenActivity.
 */
package com.peltatix.apps.UI.Main.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;
import com.peltatix.apps.UI.Main.Home.ShenFenActivity;
import com.peltatix.apps.UI.View.MyCancelDialog;

public class ItemFragment extends BasicFragment {

    private String key;
    private int index = 1;

    private RecyclerView rv_content;
    private SmartRefreshLayout srf_content;

    /**
     * Stores key in the fragment arguments, which Android restores when it recreates the fragment.
     * That is why initView reads it from there rather than from a field.
     */
    public static ItemFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void reShow() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_4, container, false);
        // Fragments built through newInstance always carry key, so the equals calls below have a
        // value to compare. A key outside "1" to "4" keeps the layout's own text.
        key = getArguments().getString("key");
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        TextView tv_text = view.findViewById(R.id.tv_text);
              if (key.equals("1")){
                  tv_text.setText("暂无帖子记录");
              }else  if (key.equals("2")){
                  tv_text.setText("暂无资讯记录");
              }else  if (key.equals("3")){
                  tv_text.setText("暂无评论记录");
              }else  if (key.equals("4")){
                  tv_text.setText("暂无方案记录");
              }


        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // setCancelable(false) means the dialog closes only through one of its two
                // buttons.
                new MyCancelDialog(getActivity()).builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("请先添加身份验证")
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the confirm button navigates, to the identity verification
                                // screen.
                                startActivity(new Intent(getActivity(),ShenFenActivity.class));
                            }
                        }).show();
                break;

        }
    }

}
