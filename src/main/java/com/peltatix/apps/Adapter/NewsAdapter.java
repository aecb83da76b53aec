/*
 * Rows of FaXianData entries, bound and clicked exactly as in BasicAdapter.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.FaXianData;

public class NewsAdapter extends BasicAdapter<FaXianData.DataDTO> {

    public NewsAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
