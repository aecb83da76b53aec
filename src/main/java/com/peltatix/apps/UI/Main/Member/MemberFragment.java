/*
 * Builds the member tab: the account line, two rows that open the message and settings screens,
 * and a ViewPager of four ItemFragment pages whose tab titles come from the name array. reShow
 * refills the account from PreferencesUtil each time MainActivity shows the tab.
 */
package com.peltatix.apps.UI.Main.Member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;
import com.peltatix.apps.UI.Main.Shopping.ItemFragment;
import com.peltatix.apps.utils.PreferencesUtil;

/**
 * The member tab: the signed-in account, the message centre and settings rows, and the four
 * record lists.
 */
public class MemberFragment extends BasicFragment {
    private final String[] name = new String[]{"帖子", "资讯", "评论", "方案"};
    private TextView tv_account;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        tv_account = view.findViewById(R.id.tv_account);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        ViewPager vp_record = view.findViewById(R.id.vp_record);
        // A limit equal to the page count keeps every record page alive once it is built.
        vp_record.setOffscreenPageLimit(name.length);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        vp_record.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages get the strings "1" to "4", one more than their position.
                return ItemFragment.newInstance(String.valueOf(position + 1));
            }

            @Override
            public int getCount() {
                return name.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return name[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tl_record)).setupWithViewPager(vp_record);
        // Fills the account now, because a reShow that runs while tv_account is still null skips
        // the update.
        reShow();
        return view;
    }

    @Override
    public void reShow() {
        if (tv_account != null) {
            tv_account.setText(PreferencesUtil.getUserInfo(getContext()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two rows are wired to this listener, so no other id reaches the switch.
        switch (v.getId()) {
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), XiaoXiActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SeetingActivity.class));
                break;
        }
    }
}
