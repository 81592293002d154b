/*
 * Builds and shows a three-button dialog from custom_dialog: cancel only closes it, and the other
 * two close it and open the points or VIP screen with the given activity as caller.
 */
package recharge;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.userlib.activity.VipActivity;
import com.draromex.userlib.activity.ZuanActivity;
import com.rentevan.paizhaoshushu.R;

/** What to do when a count cannot be paid for. */
public class RechargeHelper {
    /** Value type of the diamonds spent on a count: the type ZuanActivity grants with changeValue(1, ...). */
    public static final int TYPE_DIAMOND = 1;

    /**
     * Offers the two ways on: earn points (ZuanActivity) or buy VIP (VipActivity). Each button
     * closes the dialog first.
     */
    public static void showRechargeDialog(Activity activity) {
        AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.setContentView(R.layout.custom_dialog);
        // Clearing the window background leaves only the layout's own drawing visible, and the
        // layout call after setContentView stretches the dialog to the screen width at its
        // content's height.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_zuan).setOnClickListener(v -> {
            dialog.dismiss();
            ZuanActivity.start(activity);
        });
        dialog.findViewById(R.id.tv_vip).setOnClickListener(v -> {
            dialog.dismiss();
            VipActivity.start(activity);
        });
        dialog.show();
    }
}
