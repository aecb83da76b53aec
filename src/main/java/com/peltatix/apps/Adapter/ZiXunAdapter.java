/*
 * Rows of ZiXuanData entries, bound and clicked exactly as in BasicAdapter.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.ZiXuanData;

public class ZiXunAdapter extends BasicAdapter<ZiXuanData.DataDTO> {

    public ZiXunAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
