/*
 * Rows of BannerData entries, with BasicAdapter's image, title and click handling unchanged.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.BannerData;

public class HomeTopAdapter extends BasicAdapter<BannerData.DataDTO> {

    public HomeTopAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
