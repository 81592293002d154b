/*
 * Single-layout RecyclerView adapter whose data lives in an AsyncListDiffer. setItems, appendItems
 * and removeItem each submit a new list, and the differ compares old and new entries with
 * itemsTheSame and contentsTheSame and then sends the changes to this adapter. Binding tags each
 * row and the chosen child views with their ViewHolder, so three shared listeners can look up the
 * row's current position when it is clicked; subclasses fill each row in onBindItem.
 */
package com.draromex.utillib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnLItemChildClickListener;
import listener.OnLItemClickListener;
import listener.OnLItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getCurrentList returns an unmodifiable list, so every change builds a new list and submits
     * it.
     */
    protected final AsyncListDiffer<T> differ;// 数据
    private final int layoutResId;// 布局ID
    private int[] childViewIds;
    private OnLItemClickListener itemClickListener;// 点击监听
    private OnLItemChildClickListener itemChildClickListener;// 内部控件点击监听
    /**
     * All rows share one listener of each kind; the clicked row is found from the view's tag.
     */
    private final View.OnClickListener clickListener = this::onItemClick;
    private final View.OnLongClickListener longClickListener = this::onItemLongClick;
    private final View.OnClickListener childClickListener = this::onChildClick;

    public LAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
        // The item callback hands off to the overridable itemsTheSame and contentsTheSame, so
        // subclasses can change how items are compared without touching the differ.
        differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return LAdapter.this.itemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return LAdapter.this.contentsTheSame(oldItem, newItem);
            }
        });
    }

    public void setOnLItemClickListener(OnLItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLItemLongClickListener(OnLItemLongClickListener itemLongClickListener) {
    }

    private void onItemClick(View view) {
        if (view.getTag() instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
            if (itemClickListener != null) {
                // getAdapterPosition follows moves made since binding. It can be
                // RecyclerView.NO_POSITION while an update is pending or after the row was
                // removed.
                itemClickListener.onLItemClick(this, view, itemViewHolder.getAdapterPosition());
            }
        }
    }

    private boolean onItemLongClick(View view) {
        if (view.getTag() instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
        }
        return false;
    }

    /**
     * 内部控件点击监听
     */
    public void setOnLItemChildClickListener(OnLItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    private void onChildClick(View view) {
        if (view.getTag() instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
            if (itemChildClickListener != null) {
                itemChildClickListener.onLItemChildClick(this, view, itemViewHolder.getAdapterPosition());
            }
        }
    }

    /**
     * 设置内部控件监听id
     */
    public void setChildViewIds(int... ids) {
        // The ids are read during binding, so rows that are already bound pick up new ids only on
        // their next bind; ids not found in a row are skipped.
        this.childViewIds = ids;
    }

    // 设置数据
    public void setItems(List<T> list) {
        // 不支持null 列表，先转成空列表占位
        List<T> target = (list == null) ? new ArrayList<>() : list;
        differ.submitList(target);
    }

    // 追加数据
    public void appendItems(List<T> items) {
        // 复制旧列表（防止共用引用）
        List<T> safeOld = new ArrayList<>(differ.getCurrentList());
        for (T item : items) {
            safeOld.add(item);
        }
        // AsyncListDiffer ignores a submit of the same list instance, so a new copy is needed for
        // the change to be seen; new items go after the existing ones in order.
        differ.submitList(safeOld);
    }

    // 移除指定位置的数据
    public void removeItem(int position) {
        // 复制当前列表（当前列表不可修改）
        List<T> safeOld = new ArrayList<>(differ.getCurrentList());
        // An index outside 0..size-1 throws IndexOutOfBoundsException before anything is
        // submitted.
        safeOld.remove(position);
        differ.submitList(safeOld);
    }

    // DiffUtil 回调的判断，子类可重写
    protected boolean itemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // With these identity defaults, an equal but newly created object counts as a different
        // item, so the diff removes and reinserts it instead of updating it in place.
        return oldItem == newItem;// 默认：地址相同=同一个条目
    }

    protected boolean contentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        return oldItem == newItem;// 默认使用==判断内容相同
    }

    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    // 获取指定位置的数据
    public T getItem(int position) {
        // Reads the last list the differ applied, which can lag behind a list just submitted until
        // its diff finishes.
        return differ.getCurrentList().get(position);
    }

    // 获取数据数量
    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ItemViewHolder(itemView);
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        View itemView = itemHolder.getRootView();
        // The tag and listeners are set again on every bind because holders are recycled between
        // positions.
        itemView.setTag(itemHolder);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);

        if (childViewIds != null) {
            for (int childViewId : childViewIds) {
                View childView = itemView.findViewById(childViewId);
                if (childView != null) {
                    childView.setTag(itemHolder);
                    childView.setOnClickListener(childClickListener);
                }
            }
        }

        // Click handlers use the tag instead of this bind-time position, which can become stale
        // after later list changes.
        onBindItem(itemView, differ.getCurrentList().get(position), position);
    }

    // 子类实现数据绑定
    public abstract void onBindItem(View itemView, T item, int position);

    // 内部类ViewHolder
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // rootView is the same view as itemView.
            this.rootView = itemView;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
