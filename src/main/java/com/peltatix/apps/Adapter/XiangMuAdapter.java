/*
 * Rows of XiangMuData entries, with BasicAdapter's image, title and click handling unchanged.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.XiangMuData;

public class XiangMuAdapter extends BasicAdapter<XiangMuData.DataBean> {

    public XiangMuAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
