/*
 * Adds one marked row to the shared adapter: setPos stores a position and redraws all rows.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;

import com.peltatix.apps.NetWork.respond.FlowData;
import com.peltatix.apps.R;

/**
 * The exhibition strip; the exhibition at the position given to setPos is marked.
 */
public class News3Adapter extends BasicAdapter<FlowData.DataDTO> {
    /**
     * -1 matches no position, since positions start at 0, so no row is marked at first.
     */
    private int pos = -1;

    public News3Adapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both marks are set on every bind, so a recycled holder never keeps a former row's mark.
        holder.itemView.setSelected(position == pos);
        holder.itemView.setBackgroundResource(position == pos ? R.color.selected : R.color.white);
    }
}
