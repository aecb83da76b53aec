/*
 * Rows of JingXuanData entries, with BasicAdapter's image, title and click handling unchanged.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.JingXuanData;

public class News4Adapter extends BasicAdapter<JingXuanData.DataDTO> {

    public News4Adapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
