/*
 * Shows a notice dialog that can carry an icon: setIcon finds the icon view in the dialog's
 * inflated view, sets the drawable, makes the view visible and returns the dialog for chained
 * calls.
 */
package com.peltatix.apps.UI.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.peltatix.apps.R;

/**
 * A notice with an icon and one button.
 */
public class MyDialog extends BasicDialog<MyDialog> {

    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog setIcon(Drawable drawable) {
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setImageDrawable(drawable);
        iv_icon.setVisibility(View.VISIBLE);
        return this;
    }
}
