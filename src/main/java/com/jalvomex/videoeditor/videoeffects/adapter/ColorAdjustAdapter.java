/*
 * Shows each colour parameter as one text row, painting the selected row white on blue, and hands
 * a tapped row's item to the listener. The item list is held by reference, not copied. A listener
 * that flips the selected flags in place and then calls notifyDataSetChanged therefore gets the
 * rows repainted.
 */
package com.jalvomex.videoeditor.videoeffects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.videoeffects.R;

import java.util.List;

import com.jalvomex.videoeditor.videoeffects.model.ColorAdjustItem;

/**
 * The colour editor's list of parameters, the selected one on a blue ground.
 */
public class ColorAdjustAdapter extends RecyclerView.Adapter<ColorAdjustAdapter.ViewHolder> {

    /** Told of the item a tap chose. */
    public interface OnItemClickListener {
        void onItemClick(ColorAdjustItem item);
    }

    /**
     * Shared with the click listener, which rewrites each item's selected flag; the adapter only
     * reads it.
     */
    public final List<ColorAdjustItem> items;
    public OnItemClickListener itemClickListener;
    private final LayoutInflater inflater;

    public ColorAdjustAdapter(Context context, List<ColorAdjustItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, since it is cast directly.
        return new ViewHolder((TextView) inflater.inflate(R.layout.item_color_adjust, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ColorAdjustItem item = items.get(position);
        holder.label.setText(item.label);
        holder.label.setBackgroundColor(item.selected ? 0xFF1565C0 : Color.TRANSPARENT);
        holder.label.setTextColor(item.selected ? Color.WHITE : Color.BLACK);
        // The listener field is read at tap time, so it may be set after binding; while it is
        // null, taps do nothing. Rebinding a recycled row replaces the handler with one for its
        // new item.
        holder.label.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
