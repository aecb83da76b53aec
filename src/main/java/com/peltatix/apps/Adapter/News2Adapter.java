/*
 * Rows of FlowData entries, bound and clicked exactly as in BasicAdapter.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.FlowData;

public class News2Adapter extends BasicAdapter<FlowData.DataDTO> {

    public News2Adapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
