/*
 * Resizes an activity's content view to the part of the window left visible. A global layout
 * listener, registered once in the constructor, measures the visible frame against the view's
 * position on screen and sets that height on the view's layout params. usableHeight holds the last
 * height applied, so a pass finding the same height changes nothing.
 */
package com.peltatix.apps.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard: on each layout change the
 * content view is resized to the visible part of the window.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private int usableHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // The content must already be set on the activity, since the first child of the
        // android.R.id.content frame is taken.
        content = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                int[] location = new int[2];
                content.getWindowVisibleDisplayFrame(visible);
                content.getLocationOnScreen(location);
                // The distance from the view's top on screen to the bottom of the visible frame;
                // with the top at 80 and the frame bottom at 1200, the height is 1120.
                int height = visible.bottom - location[1];
                // Only a positive, new height is applied, so the layout that requestLayout starts
                // does not trigger yet another resize.
                if (height > 0 && height != usableHeight) {
                    content.getLayoutParams().height = height;
                    content.requestLayout();
                    usableHeight = height;
                }
            }
        });
    }
}
