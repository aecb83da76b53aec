// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int UNDECIDED = 0, PULL_DOWN = 1, PULL_UP = 2, IGNORED = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slop, threshold;
    private SimpleMultiPurposeListener listener;
    private View footer;
    private float downY;
    private int mode;
    private boolean refreshing, loading;

    public SmartRefreshLayout(Context context) { this(context, null); }
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer instanceof View ? (View) footer : null;
        if (this.footer == null) return;
        this.footer.setVisibility(GONE);
        addView(this.footer, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) { this.listener = listener; }

    @Override public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> refreshing = false, delayed);
        return this;
    }

    @Override public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> {
            loading = false;
            if (footer != null) footer.setVisibility(GONE);
        }, delayed);
        return this;
    }

    // Watches every event; claims ACTION_DOWN so the rest of the gesture comes here even if the child ignores it.
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - downY;
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = UNDECIDED;
            super.dispatchTouchEvent(ev);
            return true;
        }
        if (mode == UNDECIDED && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && Math.abs(dy) > slop) {
            boolean busy = listener == null || refreshing || loading;
            mode = busy ? IGNORED : dy > 0 ? (canScroll(-1) ? IGNORED : PULL_DOWN) : (canScroll(1) ? IGNORED : PULL_UP);
            if (mode != IGNORED) { // take the gesture away from the child
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mode == UNDECIDED || mode == IGNORED) return super.dispatchTouchEvent(ev);
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (mode == PULL_DOWN) {
            // In this stub only the listener hears the offset and the child view never moves,
            // unlike SmartRefreshLayout, which slides the content down with the finger.
            int offset = end ? 0 : (int) Math.max(dy, 0);
            // The stub passes null as the header and its own 60 dp threshold as both heights,
            // where SmartRefreshLayout passes its header and that header's heights.
            listener.onHeaderMoving(null, !end, offset / (float) threshold, offset, threshold, threshold);
        }
        if (action == MotionEvent.ACTION_UP && Math.abs(dy) > threshold && !refreshing && !loading) {
            if (mode == PULL_DOWN && dy > 0) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (mode == PULL_UP && dy < 0) {
                loading = true;
                if (footer != null) footer.setVisibility(VISIBLE);
                listener.onLoadMore(this);
            }
        }
        if (end) mode = IGNORED;
        return true;
    }

    private boolean canScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child != footer && child.canScrollVertically(direction);
    }
}
