/*
 * Grid adapter of package files: each cell shows a package icon, the file name and the selected state. A tap
 * toggles the selection and sends request 202 on "my_xuanze_in", as select-all does.
 */
package com.lq.hcwj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.hcwj.R;
import com.lq.hcwj.bean.FileBean;

import java.util.List;

/**
 * Keeps the caller's list itself, not a copy, so selection changes made here are seen by whoever
 * owns the list.
 */
public class Apk_N_Fr_Ad extends RecyclerView.Adapter<Apk_N_Fr_Ad.Holder> {

    private final Context mContext;
    private final List<FileBean> mList;
    private final int mLayout;

    public Apk_N_Fr_Ad(Context context, List<FileBean> list, int layout) {
        mContext = context;
        mList = list;
        mLayout = layout;
    }

    /**
     * Appends to that shared list and redraws the whole grid; duplicates are not checked.
     */
    public void addMore(List<FileBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell layout comes from the constructor and must contain item_icon, item_name and
        // item_xuanze, which Holder looks up.
        return new Holder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // info is final so the click listener acts on this cell's item; each bind replaces the
        // listener set by the previous bind of this holder.
        final FileBean info = mList.get(position);
        // Every file shows the default system app icon; no icon is read from the package.
        holder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
        holder.name.setText(info.getName());
        // The check image follows the item's own flag, so a recycled cell shows the state of the
        // item now bound to it.
        holder.xuanze.setImageResource(info.isIsxXuanze() ? R.drawable.xaunze_y_icon : R.drawable.xaunze_no_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag in place, redraws every cell, then broadcasts type 202 in-process
                // so a receiver can recount the selection.
                info.setIsxXuanze(!info.isIsxXuanze());
                notifyDataSetChanged();
                Intent intent = new Intent("my_xuanze_in");
                intent.putExtra("type", 202);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the three child views so binding doesn't search the cell each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView xuanze;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            xuanze = itemView.findViewById(R.id.item_xuanze);
        }
    }
}
