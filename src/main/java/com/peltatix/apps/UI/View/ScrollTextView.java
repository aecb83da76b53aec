/*
 * Cycles a text view through a list of strings: startScroll runs the Runnable at once, and it
 * posts itself again every INTERVAL milliseconds.
 */
package com.peltatix.apps.UI.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows each line of its list in turn, a few seconds each, round and round.
 */
public class ScrollTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;
    private List<String> list = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!list.isEmpty()) {
                setText(list.get(index++ % list.size()));
            }
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void startScroll() {
        // Dropping any pending run first means a second startScroll cannot leave two chains
        // ticking side by side.
        removeCallbacks(next);
        next.run();
    }
}
