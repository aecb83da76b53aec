/*
 * Rows of PubData results, with BasicAdapter's image, title and click handling unchanged.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.PubData;

public class Pub2Adapter extends BasicAdapter<PubData.ResultDTO> {

    public Pub2Adapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
