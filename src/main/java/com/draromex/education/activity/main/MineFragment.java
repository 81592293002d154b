/*
 * Shows the saved ShuData records from the local database as a list of rounded thumbnails, each
 * with its count and date. Tapping a row opens ResultActivity, and the list reloads when that
 * returns RESULT_OK. Edit mode turns taps into selection by adapter position, with select-all and
 * a confirmed delete. The list also reloads when the view is created, each time the fragment is
 * unhidden, and after a delete. The same editMode and selectedPositions are read by the click
 * handler, the row binder and the delete path, and every change is followed by
 * notifyDataSetChanged so the check marks are redrawn.
 */
package com.draromex.education.activity.main;

import com.bumptech.glide.load.MultiTransformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.education.activity.other.ResultActivity;
import com.draromex.education.db.ShuData;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.adapter.LAdapter;
import com.draromex.utillib.dialog.DeleteDialog;
import com.rentevan.paizhaoshushu.R;
import com.rentevan.paizhaoshushu.databinding.MainMineFragmentBinding;

import data.db.DatabaseHolder;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MineFragment extends BaseFragment {

    private MainMineFragmentBinding binding;

    private LAdapter<ShuData> adapter;

    /**
     * selectedPositions holds list indexes, not record ids, so it only means something for the
     * list now in the adapter. It is created in onViewCreated.
     */
    private boolean editMode;
    private Set<Integer> selectedPositions;
    /**
     * A fragment must register for a result as a field initializer, before it is created. The
     * reload happens inside parseResult, which is why the callback passed last does nothing.
     */
    private final ActivityResultLauncher<ShuData> resultLauncher = registerForActivityResult(new ActivityResultContract<ShuData, Object>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, ShuData data) {
            return buildIntent(context, data);
        }

        private Intent buildIntent(@NonNull Context context, ShuData data) {
            Intent intent = new Intent(context, ResultActivity.class);
            intent.putExtra("data", data);
            return intent;
        }

        @Override
        public Object parseResult(int i, @Nullable Intent intent) {
            // Only RESULT_OK reloads the list, and any other code leaves it as it was. The null
            // result is never used.
            if (i == Activity.RESULT_OK) {
                loadData();
            }
            return null;
        }
    }, v -> {});

    /**
     * just(1) only serves as a trigger, so the database query runs on the io scheduler. The list
     * and the empty-state image are then updated on the main thread. An empty result shows
     * ivNodata, and a non-empty one hides it.
     */
    private void loadData() {
        Observable.just(1)
                .map(MineFragment::queryShuData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShuData>>() {
                    public void handleResult(final List<ShuData> result) {
                        adapter.setItems(result);

                        binding.ivNodata.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNext(@NonNull List<ShuData> o) {
                        handleResult(o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed query shows the exception's message as a toast and leaves the
                        // old items in place.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @NonNull
    private static List<ShuData> queryShuData(Integer i) {
        return DatabaseHolder.getInstance().getDatabase().shuDataDao().query();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainMineFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs by hide and show, so this fragment is not recreated. This
        // reload is what refreshes the list each time the tab is shown.
        if (!hidden) loadData();
    }

    /**
     * In edit mode a tap toggles that index in the set and redraws every row. Otherwise the row's
     * record is sent to ResultActivity through resultLauncher.
     */
    private void onItemClick(LAdapter adapter, View view, int position) {
        ShuData data = this.adapter.getItem(position);
        if (editMode) {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }

            this.adapter.notifyDataSetChanged();
        } else {
            resultLauncher.launch(data);
        }
    }

    /**
     * Leaving edit mode keeps selectedPositions as it is. Only the check marks and the action
     * buttons are hidden.
     */
    private void exitEditMode(View view) {
        editMode = false;
        binding.tvEdit.setVisibility(View.VISIBLE);

        binding.tvAll.setVisibility(View.GONE);
        binding.tvDelete.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    private void enterEditMode(View v) {
        editMode = true;
        binding.tvEdit.setVisibility(View.GONE);

        binding.tvAll.setVisibility(View.VISIBLE);
        binding.tvDelete.setVisibility(View.VISIBLE);
        binding.tvCancel.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    private void toggleSelectAll(View v) {
        // The size check treats "everything selected" as a toggle back to nothing. With 3 rows and
        // 1 selected the set becomes {0,1,2}, and a second press empties it. On an empty list 0
        // equals 0, so it just clears.
        if (selectedPositions.size() == adapter.getItemCount()) {
            // 全不选
            selectedPositions.clear();
        } else {
            // 全选
            selectedPositions.clear();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                selectedPositions.add(i);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void deleteSelected(View v) {
        List<ShuData> selectedDatas = new ArrayList<>();

        // Records are collected while the positions still match the adapter's list. The set's
        // iteration order does not matter for a delete.
        for (int position : selectedPositions) {
            ShuData data = adapter.getItem(position);
            selectedDatas.add(data);
        }

        // With nothing selected, no dialog opens.
        if (!selectedDatas.isEmpty()) {
            new DeleteDialog(requireContext(), () -> deleteItems(selectedDatas)).show();
        }
    }

    private void deleteItems(List<ShuData> selectedDatas) {
        DatabaseHolder.getInstance()
                .getDatabase()
                .shuDataDao()
                .delete(selectedDatas);
        // The selection is cleared before reloading because the old indexes would point at other
        // rows in the shorter list.
        selectedPositions.clear();

        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh set for each new view, so no selection survives a recreated view.
        this.selectedPositions = new HashSet<>();

        // One options object is shared by all rows. It first center-crops to the view and then
        // rounds the corners by 5dp, converted to pixels, so the rounding applies to the cropped
        // image.
        final int radius = AppUtils.dp2px(requireContext(), 5f);
        final RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));
        adapter = new LAdapter<ShuData>(R.layout.main_mine_item) {
            @Override
            public void onBindItem(View convertView, ShuData data, int position) {
                bindItemView(convertView, data, position);
            }

            public void bindItemView(View convertView, ShuData data, int position) {
                AppCompatImageView iv_image = convertView.findViewById(R.id.iv_image);
                MaterialTextView tv_count = convertView.findViewById(R.id.tv_count);
                MaterialTextView tv_date = convertView.findViewById(R.id.tv_date);
                AppCompatImageView iv_chk = convertView.findViewById(R.id.iv_chk);

                tv_count.setText(data.count + "根");

                com.bumptech.glide.Glide.with(requireContext())
                        .load(data.imagePath)
                        .apply(options)
                        .into(iv_image);

                tv_date.setText(AppUtils.formatDate(data.date, "yyyy-MM-dd"));

                // The check mark is only shown in edit mode, and its image depends on whether this
                // row's index is in selectedPositions.
                if (editMode) {
                    iv_chk.setVisibility(View.VISIBLE);
                    if (selectedPositions.contains(position)) {
                        iv_chk.setImageResource(R.mipmap.main_mine_item_chk_checked);
                    } else {
                        iv_chk.setImageResource(R.mipmap.main_mine_item_chk_normal);
                    }
                } else {
                    iv_chk.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnLItemClickListener((adapter1, convertView, position) -> onItemClick(adapter1, convertView, position));
        binding.rvImage.setAdapter(adapter);
        binding.rvImage.setLayoutManager(new LinearLayoutManager(requireContext()));
        final int spacing = AppUtils.dp2px(requireContext(), 10f);
        // The first row gets spacing above and below, and every other row only below. This gives
        // one gap of 10dp, converted to pixels, before the first row and between all rows.
        binding.rvImage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });

        binding.tvCancel.setOnClickListener(this::exitEditMode);
        binding.tvEdit.setOnClickListener(this::enterEditMode);
        binding.tvAll.setOnClickListener(this::toggleSelectAll);
        binding.tvDelete.setOnClickListener(this::deleteSelected);

        // The first load happens here. Later loads come from being unhidden, from a returned
        // result or from a delete.
        loadData();
    }
}
