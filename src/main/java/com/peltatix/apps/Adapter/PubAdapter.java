/*
 * Rows of PubData results, bound and clicked exactly as in BasicAdapter.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.PubData;

public class PubAdapter extends BasicAdapter<PubData.ResultDTO> {

    public PubAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
