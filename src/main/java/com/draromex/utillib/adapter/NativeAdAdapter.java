/*
 * Extends LAdapter over plain Objects with a second kind of row. View type 0 inflates the ad
 * layout from getAdLayoutResId into an AdViewHolder, while other types use LAdapter's single
 * layout and binding. getItemViewType and the type-0 branch of onBindViewHolder pass the current
 * item to AdItems.check.
 */
package com.draromex.utillib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.utillib.R;

import ad.AdItems;

public abstract class NativeAdAdapter<T> extends LAdapter<Object> {
    @Override
    public int getItemViewType(int position) {
        AdItems.check(differ.getCurrentList().get(position));
        throw null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            AdItems.check(differ.getCurrentList().get(position));
            throw null;
        }
        super.onBindViewHolder(holder, position);
    }

    /*创建viewHolder*/
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the ad row. Any other type is created by LAdapter, whose binding casts the
        // holder to its own ItemViewHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getAdLayoutResId(), parent, false);
            return new AdViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    protected NativeAdAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Subclasses can override this to use another ad layout. AdViewHolder looks up the view with
     * id layout_ad in it and gets null if the layout has none.
     */
    protected int getAdLayoutResId() {
        return R.layout.native_ad_adapter_item_ad;
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.layout_ad);
        }
    }
}
