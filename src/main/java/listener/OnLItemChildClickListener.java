/*
 * Callback type for clicks on a row's registered child views. It receives the adapter, the clicked
 * view and the row position.
 */
package listener;

import android.view.View;

import com.draromex.utillib.adapter.LAdapter;

/**
 * Click on a child view registered through LAdapter.setChildViewIds.
 */
public interface OnLItemChildClickListener {
    void onLItemChildClick(LAdapter adapter, View view, int position);
}
