/*
 * Rows of JingXuanData entries, bound and clicked exactly as in BasicAdapter.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.JingXuanData;

public class HomeDownAdapter extends BasicAdapter<JingXuanData.DataDTO> {

    public HomeDownAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
