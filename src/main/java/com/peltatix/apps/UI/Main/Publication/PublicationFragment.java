/*
 * Shows the five PubItemFragment category pages in a ViewPager with a scrollable TabLayout above
 * it. initData rebuilds the page and title lists, attaches an ArticleAdapter and links the tabs to
 * the pager. The selected tab is drawn with the item_tab layout in 18sp white text. A listener
 * moves that custom view onto each newly selected tab and removes it from the tab just left.
 */
package com.peltatix.apps.UI.Main.Publication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;

import java.util.ArrayList;

public class PublicationFragment extends BasicFragment
{

    /**
     * Static, so it is shared by every instance. initData clears it before refilling it, so it
     * only holds the latest five pages.
     */
    private static ArrayList<PubItemFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private ViewPager mVpContent;
    private TabLayout mTabLayout;


    private String[] name = new String[]{"万民头条","创业须知","加盟政策","产品展示","店铺欣赏"};

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_publication,null);

        mTabLayout = view.findViewById(R.id.tl_my_article_title);
        mVpContent = view.findViewById(R.id.vp_content);

        initData();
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

    public class ArticleAdapter extends FragmentPagerAdapter
    {

        public ArticleAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragments.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragments.size();
        }

        /**
         * 获取item标题
         */
        @Override
        public CharSequence getPageTitle(int position)
        {
            return mTitles.get(position);
        }
    }

    private void initData()
    {
        mFragments.clear();
        mTitles.clear();

        for (int i = 0;i < name.length;i++)
        {
            mFragments.add(PubItemFragment.newInstance(i));
            mTitles.add(name[i]);
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With five pages and a limit of 5 on each side, every page stays created once built. A
        // page's initial request is therefore not repeated when swiping back to it.
        mVpContent.setOffscreenPageLimit(5);
        // The pages belong to this fragment, so they go in its child manager.
        mVpContent.setAdapter(new ArticleAdapter(getChildFragmentManager()));
        // This creates one tab per page, with its text from getPageTitle. The tabs have to exist
        // before the styling below can find them.
        mTabLayout.setupWithViewPager(mVpContent);

        // The tab that starts selected is styled by hand, because the listener is added afterwards
        // and is not called for it.
        TabLayout.Tab tab1 = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        tab1.setCustomView(R.layout.item_tab);
        TextView tv1 = tab1.getCustomView().findViewById(R.id.tv_tab);
        tv1.setText(tab1.getText());
        tv1.setTextSize(18);
        tv1.setTextColor(getResources().getColor(R.color.white));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Each selection inflates a new item_tab view and copies the tab's own text into
                // it.
                tab.setCustomView(R.layout.item_tab);
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
                tv.setText(tab.getText().toString());
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // Removing the custom view returns the tab to the TabLayout's default look.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

    }
}
