package com.peltatix.apps.UI.View;

import android.content.Context;
import android.view.View;

import com.peltatix.apps.R;

/**
 * A question with a cancel and a confirm button.
 */
public class MyCancelDialog extends BasicDialog<MyCancelDialog> {

    public MyCancelDialog(Context context) {
        super(context);
    }

    public MyCancelDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, R.color.black, listener);
    }
}
