/*
 * Callback type for whole-row clicks, receiving the adapter, the row view and the position.
 */
package listener;

import android.view.View;

import com.draromex.utillib.adapter.LAdapter;

/**
 * Row click of an LAdapter; position is the holder's adapter position at the time of the click.
 */
public interface OnLItemClickListener {
    void onLItemClick(LAdapter adapter, View view, int position);
}
