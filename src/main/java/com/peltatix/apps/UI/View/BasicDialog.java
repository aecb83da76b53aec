/*
 * Fluent base for dialogs. builder inflates dialog_basic into a new Dialog, and each setter fills
 * a part of that view and returns the subclass type. Calls therefore chain, as in new
 * MyDialog(this).builder().setMsg(...).show(). builder must run first, because every setter, show
 * and dismiss use view or dialog.
 */
package com.peltatix.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peltatix.apps.R;

/**
 * Shared part of the app's dialogs, built on the dialog_basic layout: a title, a message and up
 * to two buttons; a button click runs its listener, if any, and closes the dialog.
 */
public abstract class BasicDialog<T extends BasicDialog<T>> {
    protected final Context context;
    protected Dialog dialog;
    protected View view;

    public BasicDialog(Context context) {
        this.context = context;
    }

    /**
     * The cast holds when a subclass names itself as T.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T builder() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_basic, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return self();
    }

    public T setTitle(String title) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMsg(String msg) {
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        return self();
    }

    /**
     * Passing false stops Back from closing the dialog, which leaves the buttons or dismiss to
     * close it.
     */
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        return button(R.id.tv_negative, text, colorRes, listener);
    }

    public T setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        return button(R.id.tv_positive, text, colorRes, listener);
    }

    /**
     * Both buttons share this path: the view gets its text, a colour from a resource id and
     * visibility. A click runs the listener when one was given, then always closes the dialog.
     * Example: setPositiveButton(text, R.color.white, null) shows a button that only dismisses.
     */
    private T button(int id, String text, int colorRes, final View.OnClickListener listener) {
        TextView button = view.findViewById(id);
        button.setText(text);
        button.setTextColor(context.getResources().getColor(colorRes));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return self();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
