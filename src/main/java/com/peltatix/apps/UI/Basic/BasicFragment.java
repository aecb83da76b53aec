package com.peltatix.apps.UI.Basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of every fragment: the view comes from initView, MainActivity calls reShow each time it
 * shows the fragment, and toasts and the loading dialog go through the BasicActivity that holds it.
 */
public abstract class BasicFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void reShow();

    /**
     * Runs the action on the main thread, and only while the fragment is still in its activity:
     * OkHttp's answers may come after the user has left the screen.
     */
    public void runOnUiThread(final Runnable action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    action.run();
                }
            }
        });
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BasicActivity) getActivity()).showToast(msg);
            }
        });
    }

    public void showLoading() {
        ((BasicActivity) getActivity()).showLoading();
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BasicActivity) getActivity()).dismissLoading();
            }
        });
    }
}
