/*
 * Base fragment that ties a CompositeDisposable to the view's lifetime, creating it in
 * onViewCreated and disposing it in onDestroyView, and shows toasts through the host activity.
 */
package com.draromex.utillib.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BaseFragment extends Fragment {
    protected CompositeDisposable disposables;

    /**
     * The host must be a BaseActivity; any other host makes the cast throw ClassCastException.
     */
    protected void showToast(CharSequence msg) {
        ((BaseActivity) requireActivity()).showToast(msg);
    }

    @Override
    public void onDestroyView() {
        // disposables is non-null only after onViewCreated has run.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new CompositeDisposable();
    }
}
