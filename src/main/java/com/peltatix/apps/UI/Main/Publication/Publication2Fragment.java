/*
 * Shows the five PubItemFragment category pages inside a CoolMenuFrameLayout, with page titles
 * taken from name. initView inflates the layout and calls initData. initData rebuilds the page and
 * title lists, then gives the layout a menu icon and an ArticleAdapter that uses the child
 * fragment manager. ArticleAdapter looks up pages and titles in those two lists by position.
 */
package com.peltatix.apps.UI.Main.Publication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dxtt.coolmenu.CoolMenuFrameLayout;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;

import java.util.ArrayList;

public class Publication2Fragment extends BasicFragment
{

    /**
     * Static, so every instance of this class shares it. PublicationFragment has its own separate
     * list.
     */
    private static ArrayList<PubItemFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private CoolMenuFrameLayout cm_item;


    private String[] name = new String[]{"万民头条","创业须知","加盟政策","产品展示","店铺欣赏"};

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_publication_2,null);
        cm_item = view.findViewById(R.id.cm_item);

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
        // Clearing first keeps the count at name.length, which is five, even when initView runs
        // again and finds the shared list already filled.
        mFragments.clear();
        mTitles.clear();

        for (int i = 0;i < name.length;i++)
        {
            // The loop index becomes the page's key, so this name array must follow the same order
            // as the one in PubItemFragment.
            mFragments.add(PubItemFragment.newInstance(i));
            mTitles.add(name[i]);
        }
        cm_item.setMenuIcon(R.drawable.ic_shu_ju);
        cm_item.setAdapter(new ArticleAdapter(getChildFragmentManager()));

    }
}
