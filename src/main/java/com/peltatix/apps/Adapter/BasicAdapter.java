/*
 * Turns a list of Entry subclasses into item_news rows. setDatas swaps in a list and redraws every
 * row, and each bind puts the entry's title in the text view and has Glide load its image. A tap
 * hands the row's current position and view to the listener the screen passed in. Subclasses fix
 * the entry type, and News3Adapter also extends binding.
 */
package com.peltatix.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltatix.apps.NetWork.respond.Entry;
import com.peltatix.apps.R;

import java.util.ArrayList;

/**
 * Shared part of the list adapters: each row shows an entry's image and title, and a tap reports
 * the row's position to the screen's listener.
 */
public class BasicAdapter<T extends Entry> extends RecyclerView.Adapter<BasicAdapter.ViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 until setDatas is called.
     */
    private ArrayList<T> datas = new ArrayList<>();

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }

    public BasicAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy; it must not be null, since getItemCount reads
     * its size.
     */
    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds each row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        T data = datas.get(position);
        holder.tv_title.setText(data.getTitle());
        Glide.with(context).load(data.getImg()).into(holder.iv_pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays right after rows move; during
                // pending updates it may be RecyclerView.NO_POSITION.
                listener.onClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_pic;
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
