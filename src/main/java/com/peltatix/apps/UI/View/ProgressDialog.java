/*
 * Adds a progress bar to the dialog: setProgress finds the bar in the dialog's view, makes it
 * visible and sets its value, returning the dialog so calls can chain.
 */
package com.peltatix.apps.UI.View;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.peltatix.apps.R;

/**
 * A download's progress bar, with the percentage as its message.
 */
public class ProgressDialog extends BasicDialog<ProgressDialog> {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog setProgress(int progress) {
        ProgressBar pb_progress = view.findViewById(R.id.pb_progress);
        pb_progress.setVisibility(View.VISIBLE);
        pb_progress.setProgress(progress);
        return this;
    }
}
