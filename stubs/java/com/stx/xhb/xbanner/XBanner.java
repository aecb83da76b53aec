// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: only the members this app calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    public interface XBannerAdapter { void loadBanner(XBanner banner, Object model, View view, int position); }
    public interface OnItemClickListener { void onItemClick(XBanner banner, Object model, View view, int position); }

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNextPage;
    private XBannerAdapter adapter;
    private OnItemClickListener listener;

    public XBanner(Context context) { this(context, null); }
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
    }

    public void loadImage(XBannerAdapter adapter) { this.adapter = adapter; }
    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    /**
     * The tips list is ignored in this stub, unlike XBanner, which can show each tip as the
     * caption of its page.
     */
    public void setData(List<?> models, List<String> tips) {
        List<Object> data = new ArrayList<>(models);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return data.size(); }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(image, -1, -1);
                Object model = data.get(position);
                if (adapter != null) adapter.loadBanner(XBanner.this, model, image, position);
                image.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(XBanner.this, model, v, position);
                });
                return image;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, 3000);
    }

    public void stopAutoPlay() { handler.removeCallbacks(next); }

    private void showNextPage() {
        PagerAdapter a = pager.getAdapter();
        if (a != null && a.getCount() > 0) pager.setCurrentItem((pager.getCurrentItem() + 1) % a.getCount());
        handler.postDelayed(next, 3000);
    }
}
