/*
 * Base for activities that sets up a transparent status bar, keeps a CompositeDisposable for the
 * activity's lifetime, shows a touch-blocking progress dialog and runs runtime permission
 * requests. A permission request drops permissions already granted, shows PermissionDialog while
 * the system prompt is up, stores the callback in a pending field and sends the request with one
 * of two codes. onRequestPermissionsResult matches that code, dismisses the dialog and either
 * calls or holds back the pending callback. onCreate must run before any of this, because it
 * creates the dialogs and the disposable container.
 */
package com.draromex.utillib.activity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.draromex.utillib.dialog.MyProgressDialog;
import com.draromex.utillib.dialog.PermissionDialog;
import com.draromex.utillib.dialog.PermissionJumpDialog;
import com.draromex.utillib.dialog.TipPermissionDialog;
import com.draromex.utillib.entity.MyPermission;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate and disposed in onDestroy; subclasses add subscriptions here so they end
     * with the activity.
     */
    public CompositeDisposable disposables;
    private MyProgressDialog progressDialog;
    private PermissionDialog permissionDialog;

    // ========== 权限相关 ==========
    private PermissionGrantedCallback pendingGrantedCallback;
    /**
     * Each pending field holds only the latest callback of its kind, so a second request of the
     * same kind made before the result arrives replaces the first callback.
     */
    private PermissionResultCallback pendingResultCallback;

    /**
     * Wraps the single permission in a list so it goes through the same filtering and result
     * handling as requestPermissionList.
     */
    public void requestPermission(MyPermission permission, PermissionGrantedCallback callback) {
        List<MyPermission> permissions = new ArrayList<>();
        permissions.add(permission);
        requestPermissionList(permissions, callback);
    }

    /**
     * Only permissions not yet granted are requested. Example: asking for camera and storage when
     * camera is already granted requests storage alone; if both are granted, onGranted runs at
     * once and neither the dialog nor the system prompt appears.
     */
    public void requestPermissionList(List<MyPermission> permissionList, PermissionGrantedCallback callback) {
        List<MyPermission> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissionList.size(); i++) {
            MyPermission permission = permissionList.get(i);// 是否授权
            if (ContextCompat.checkSelfPermission(this, permission.permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            mPermissionList.add(permission);// 把没有授权的加入到集合中
        }

        // 已授予所有权限
        if (mPermissionList.isEmpty()) {
            callback.onGranted();
            return;
        }

        // PermissionDialog stays on screen until the 920325 branch of onRequestPermissionsResult
        // dismisses it.
        permissionDialog.showPermissions(mPermissionList);
        pendingGrantedCallback = callback;
        String[] permissionNames = new String[mPermissionList.size()];
        for (int i = 0; i < permissionNames.length; i++) {
            permissionNames[i] = mPermissionList.get(i).permission;
        }
        // The request code ties the result to this flow, whose branch calls pendingGrantedCallback
        // only when every requested permission was granted.
        requestPermissions(permissionNames, 920325);
    }

    /**
     * Works like requestPermissionList but first explains the missing permissions in
     * TipPermissionDialog and reports both outcomes. Cancelling the tip calls onDenied without
     * asking the system.
     */
    public void requestPermissionsWithTip(List<MyPermission> permissionList, PermissionResultCallback callback) {
        List<MyPermission> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissionList.size(); i++) {
            MyPermission permission = permissionList.get(i);
            if (ContextCompat.checkSelfPermission(this, permission.permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        if (mPermissionList.isEmpty()) {
            callback.onGranted();
            return;
        }

        // 显示说明弹窗
        new TipPermissionDialog(this, mPermissionList, new TipPermissionDialog.Callback() {
            @Override
            public void onConfirm() {
                // The system prompt and PermissionDialog appear only after the user confirms the
                // tip, and the callback is stored for the 920425 branch.
                permissionDialog.showPermissions(mPermissionList);
                pendingResultCallback = callback;
                String[] permissionNames = new String[mPermissionList.size()];
                for (int i = 0; i < permissionNames.length; i++) {
                    permissionNames[i] = mPermissionList.get(i).permission;
                }
                requestPermissions(permissionNames, 920425);
            }

            @Override
            public void onCancel() {
                callback.onDenied();
            }
        }).show();
    }

    /**
     * Routes results by request code; any other code gets only the superclass call. Each branch
     * collects denied entries by pairing grantResults[i] with permissions[i].
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 920325) {
            permissionDialog.dismiss();

            // 获取未授权列表
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }

            if (!deniedPermissions.isEmpty()) {
                // 任一被拒绝的权限不再询问时，弹窗引导
                for (String permission : deniedPermissions) {
                    // shouldShowRequestPermissionRationale returns false for a denied permission
                    // that the system will no longer prompt for, so the only way forward is the
                    // app settings screen opened from PermissionJumpDialog.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        new PermissionJumpDialog(this, BaseActivity.this::openAppSettings).show();
                        return;
                    }
                }
                return;// 不调用回调
            }
            // 调用授权回调
            if (pendingGrantedCallback != null) {
                pendingGrantedCallback.onGranted();
                pendingGrantedCallback = null;
            }
        } else if (requestCode == 920425) {
            permissionDialog.dismiss();
            // 获取未授权列表
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }

            if (deniedPermissions.isEmpty()) {
                // 所有权限都已授权
                if (pendingResultCallback != null) {
                    pendingResultCallback.onGranted();
                    pendingResultCallback = null;
                }
            } else {
                // 有权限被拒绝，任一不再询问时弹窗引导
                for (String permission : deniedPermissions) {
                    // This loop breaks instead of returning, so onDenied is still delivered after
                    // the jump dialog appears; the first blocked permission is enough to show it
                    // once.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        new PermissionJumpDialog(this, BaseActivity.this::openAppDetailSettings).show();
                        break;
                    }
                }
                // 通知拒绝结果
                if (pendingResultCallback != null) {
                    pendingResultCallback.onDenied();
                    pendingResultCallback = null;
                }
            }
        }
    }

    /**
     * Opens the system details page for this app, which is identified by a package: URI built from
     * the app's package name.
     */
    private void openAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    // ========== 权限相关回调方式 ==========
    public interface PermissionGrantedCallback {// 简洁版
        void onGranted(); // 申请的权限都授权才会回调
    }

    public interface PermissionResultCallback {// 详细版
        void onGranted(); // 申请的权限都授权才会回调

        void onDenied(); // 申请的权限有一个没授权都会回调
    }


    /**
     * Builds the same settings intent as openAppDetailSettings; each result branch passes a
     * different one of the two to PermissionJumpDialog.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window flags are in place before any subclass sets
        // its content.
        setupStatusBar();// 沉浸式状态栏
        super.onCreate(savedInstanceState);
        // The dialogs and the container are created here, so a permission request or progress call
        // made before onCreate would find them null.
        disposables = new CompositeDisposable();
        progressDialog = new MyProgressDialog(this);
        permissionDialog = new PermissionDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels every subscription still held; this relies on onCreate having created
        // disposables.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.clear();
        super.onDestroy();
    }

    protected void showProgressWithMessage(String message) {
        // FLAG_NOT_TOUCHABLE makes the activity window ignore touches while the progress dialog is
        // up, and hideProgress clears it. The isShowing check stops repeated calls from showing
        // the dialog twice, while the message is updated on every call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setMessageText(message);
    }

    /**
     * Same as showProgressWithMessage, but leaves the message text unchanged.
     */
    public void showProgress() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets content draw under a transparent status bar, then picks the status bar icon colour from
     * the night-mode setting.
     */
    protected void setupStatusBar() {
        // 清除半透明状态栏flag
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加沉浸式flag
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置系统UI布局flag（沉浸式标准设置）
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // 状态栏颜色
        //noinspection deprecation
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        /* 根据深浅色模式设置状态栏文字颜色 */
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        int nightMode = uiModeManager.getNightMode();
        // Only MODE_NIGHT_YES counts as night; MODE_NIGHT_NO, MODE_NIGHT_AUTO and any other value
        // get dark status bar icons.
        boolean isNightMode = nightMode == UiModeManager.MODE_NIGHT_YES;
        setLightStatusBar(isNightMode);
    }

    /**
     * Changes only the light-status-bar bit and keeps the other bits, including the layout flags
     * set in setupStatusBar.
     */
    protected void setLightStatusBar(boolean isNightMode) {
        // 获取原有的系统UI标志
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int newSystemUiVisibility;

        if (isNightMode) {
            // 清除浅色状态栏标志（状态栏显示白色文字）
            newSystemUiVisibility = systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // 添加浅色状态栏标志（状态栏显示深色文字）
            newSystemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        // 应用新的系统UI标志
        getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);
    }

    protected int getStatusBarHeight() {// 获取状态栏高度
        // Looks up the framework dimen by name. If it is not found the id is 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    protected void applyStatusBarMargin(View... views) {// 适配状态栏（View下移），需要控件有marginTop
        // Each view's layout params must be MarginLayoutParams, or the cast throws. The height is
        // added to the existing margin, so a second call on the same view shifts it down again.
        // Example: a topMargin of 16px with a 63px status bar becomes 79px.
        for (View view : views) {
            // 获取当前 View 的布局参数
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // 顶部外边距增加状态栏高度
            int extraHeight = getStatusBarHeight();
            layoutParams.topMargin += extraHeight;
            // 应用新的布局参数
            view.requestLayout();
        }
    }

}
