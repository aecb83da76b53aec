// Stand-in for CoolMenu (com.dxtt.coolmenu), which no registry serves: only the members this app calls.
package com.dxtt.coolmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CoolMenuFrameLayout extends FrameLayout {
    private final ViewPager pager;
    private final ImageView icon;

    public CoolMenuFrameLayout(Context context) { this(context, null); }
    public CoolMenuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(-1, -1));
        icon = new ImageView(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        icon.setOnClickListener(v -> {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null) return;
            PopupMenu menu = new PopupMenu(context, v);
            for (int i = 0; i < adapter.getCount(); i++) {
                menu.getMenu().add(0, i, i, adapter.getPageTitle(i));
            }
            menu.setOnMenuItemClickListener(item -> {
                pager.setCurrentItem(item.getItemId());
                return true;
            });
            menu.show();
        });
    }

    public void setMenuIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        icon.bringToFront();
    }

    public void setAdapter(FragmentPagerAdapter adapter) { pager.setAdapter(adapter); }
}
