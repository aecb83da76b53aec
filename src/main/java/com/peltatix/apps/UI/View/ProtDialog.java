package com.peltatix.apps.UI.View;

import android.content.Context;
import android.view.View;

import com.peltatix.apps.R;

/**
 * The consent dialog, with links to the privacy policy and the user agreement under its text.
 */
public class ProtDialog extends BasicDialog<ProtDialog> {

    public ProtDialog(Context context) {
        super(context);
    }

    public ProtDialog setPrivacy1(View.OnClickListener listener) {
        return link(R.id.tv_privacy1, listener);
    }

    public ProtDialog setPrivacy2(View.OnClickListener listener) {
        return link(R.id.tv_privacy2, listener);
    }

    private ProtDialog link(int id, View.OnClickListener listener) {
        view.findViewById(R.id.ll_privacy).setVisibility(View.VISIBLE);
        view.findViewById(id).setOnClickListener(listener);
        return this;
    }
}
