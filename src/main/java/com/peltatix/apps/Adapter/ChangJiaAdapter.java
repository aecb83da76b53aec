/*
 * Rows of DaKaData entries, with BasicAdapter's image, title and click handling unchanged.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.DaKaData;

public class ChangJiaAdapter extends BasicAdapter<DaKaData.DataDTO> {

    public ChangJiaAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
