/*
 * A non-cancelable loading dialog with one text view. onStart resets the text to util_loading on
 * every show.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.draromex.utillib.R;

/**
 * Progress shown while BaseActivity blocks the window's touches. Only hideProgress closes it, so
 * the back key cannot leave the activity blocked.
 */
public class MyProgressDialog extends BaseDialog {

    public MyProgressDialog(Activity activity) {
        super(activity, R.layout.my_progress_dialog);
        setCancelable(false);
    }

    /**
     * Every show starts from the default text, so a message of an earlier task does not come back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate on each show, so tv_message exists here even on the first
        // show.
        setMessageText(getContext().getString(R.string.util_loading));
    }

    /**
     * show() must come first: the text view is created on the first show.
     */
    public void setMessageText(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}
