/*
 * Hosts two fragments under a bottom navigation bar and switches between them by hiding one and
 * showing the other, so neither is rebuilt. Each resume asks AdManager for the home interstitial.
 * Only the first resume of an instance requests version info. When the server reports an update, a
 * dialog offers to download the package into the cache directory, showing progress as it goes. The
 * installer is then launched through a FileProvider URI and this activity finishes. For a forced
 * update (is_enforce of 1), cancelling the dialog or a failed download also finishes the activity.
 */
package com.draromex.education.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observer;

import com.google.gson.JsonObject;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.VersionDialog;
import com.rentevan.paizhaoshushu.R;
import com.rentevan.paizhaoshushu.databinding.MainActivityBinding;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import network.ApiClient;
import network.ApiService;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import report.AdReporter;

public class MainActivity extends BaseActivity {

    private MainActivityBinding binding;

    /**
     * Holds the fragment now visible, so switchFragment knows which one to hide. It is restored in
     * onCreate after the activity is recreated.
     */
    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    /**
     * adShown lets the function ad be preloaded only on the first onReady. versionChecked keeps
     * the version request to one per activity instance, although onResume runs many times.
     */
    private boolean adShown;
    private boolean versionChecked;

    /**
     * The request runs on the io scheduler and its reply is handled on the main thread, because it
     * opens a dialog. The subscription goes into the base class's disposables. A failed request
     * calls the empty onError, so nothing is shown.
     */
    private void checkVersion() {
        ApiClient.getInstance().getRetrofit().create(ApiService.class)
                .getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    public void handleResult(final JsonObject result) {
                        int code = result.get("code").getAsInt();
                        // The dialog appears only for code 200 with non-null data. Any other reply
                        // is ignored, and no update is offered.
                        if (code == 200 && !result.get("data").isJsonNull()) {
                            JsonObject data = result.get("data").getAsJsonObject();
                            int isEnforce = data.get("is_enforce").getAsInt();
                            String version = data.get("version").getAsString();
                            String content = data.get("content").getAsString();
                            String downloadUrl = data.get("download_url").getAsString();

                            String message = "新版本：" + version;
                            // An is_enforce value of 1 picks the first label. isEnforce is also
                            // captured by the dialog and download callbacks to decide whether to
                            // close the activity.
                            message += "\n类型：" + (isEnforce == 1 ? "强制" : "非强制");
                            message += "\n更新内容：" + content;

                            new VersionDialog(MainActivity.this, new VersionDialog.OnVersionListener() {
                                @Override
                                public void onUpdate() {
                                    downloadAndInstall(downloadUrl, isEnforce);
                                }

                                @Override
                                public void onCancel() {
                                    // On a forced update, declining closes the activity instead of
                                    // letting the user go on with the old version.
                                    if (isEnforce == 1) {
                                        finish();
                                    }
                                }
                            }).show(message);
                        }
                    }

                    @Override
                    public void onNext(@NonNull JsonObject o) {
                        handleResult(o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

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

    /**
     * Progress starts before the download is created, and completed or error hides it again.
     * Downloads are paused in onDestroy, so leaving the activity stops them.
     */
    private void downloadAndInstall(String downloadUrl, int isEnforce) {
        showProgress();

        // The file name is the text after the last slash, so ".../app-release.apk" gives
        // "app-release.apk". A URL with no slash gives index -1 + 1 = 0 and keeps the whole
        // string.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        final String target = new File(getCacheDir(), fileName).getAbsolutePath();
        FileDownloader.getImpl().create(downloadUrl).setPath(target).setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                hideProgress();

                File pkg = new File(target);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK starts the installer as its own task. The read grant lets it open the
                // content URI. The authority is the package name plus ".fileprovider", and
                // getUriForFile needs a provider declared with exactly that authority.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(
                        FileProvider.getUriForFile(
                                MainActivity.this,
                                MainActivity.this.getPackageName() + ".fileprovider",
                                pkg
                        ),
                        "application/vnd.android.package-archive"
                );
                startActivity(intent);
                // Finishing after handing the package to the installer leaves the old version with
                // no screen open.
                finish();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                hideProgress();

                showToast("网络连接错误，请重试！");

                // A failed download always shows the toast. Only a forced update also closes the
                // activity, which matches the cancel path.
                if (isEnforce == 1) {
                    finish();
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int downloadedBytes, int totalBytes) {
                // Multiplying by the float 100.f keeps the sum out of int range. For 30,000,000 of
                // 60,000,000 bytes, int math would overflow at 3,000,000,000, but here it gives
                // 50.
                final int percent = (int) (downloadedBytes * 100.f / totalBytes);
                showProgressWithMessage("下载新版本：" + percent + "%");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int downloadedBytes, int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int downloadedBytes, int totalBytes) {

            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        applyStatusBarMargin(binding.layoutContent);

        // A null tint list lets the menu icons keep their own colors instead of the theme tint.
        binding.bottomNav.setItemIconTintList(null);
        binding.bottomNav.setOnNavigationItemSelectedListener(this::onNavItemSelected);

        // A recreated activity gets its fragments back from the manager, hidden or shown as they were.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // No fragment under "home" means a fresh start. Both fragments are added in one
        // transaction with "mine" hidden, so home is shown first. The tags are what
        // findFragmentByTag looks up after a recreation.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            mineFragment = new MineFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layout_content, homeFragment, "home")
                    .add(R.id.layout_content, mineFragment, "mine")
                    .hide(mineFragment)
                    .commit();

            currentFragment = homeFragment;
        } else {
            // After recreation, the visible fragment is taken from whether "mine" is hidden.
            currentFragment = mineFragment.isHidden() ? homeFragment : mineFragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Paused downloads cannot later call completed and start the installer from an activity
        // that is gone.
        AdReporter.getInstance().release();

        FileDownloader.getImpl().pauseAll();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume. The callback's adShown flag keeps the preload to a single call.
        showAd();

        checkVersionOnce();
    }

    private boolean onNavItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.home) {
            binding.bottomNav.getMenu()
                    .getItem(0)
                    .setChecked(true);
            switchFragment(homeFragment);
        } else if (itemId == R.id.mine) {
            binding.bottomNav.getMenu()
                    .getItem(1)
                    .setChecked(true);
            switchFragment(mineFragment);
        }

        // Returning false tells BottomNavigationView not to mark the item itself. That is why each
        // branch checks menu item 0 or 1 by hand.
        return false;
    }

    /**
     * Hiding the current fragment and showing the new one in one transaction means there is never
     * a frame with both visible or neither. The null branch only shows, for when nothing is
     * tracked yet.
     */
    private void switchFragment(Fragment fragment) {

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }

        currentFragment = fragment;
    }

    private void showAd() {
        AdManager.getInstance().showHomeInterstitial(this, 1, new AdManager.HomeAdCallback() {
            @Override
            public void onReady() {
                if (!adShown) {
                    adShown = true;
                    AdManager.getInstance().preloadFunctionAd(MainActivity.this, 1);
                }
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    /**
     * The flag is set before the request, so a resume while it is still in flight does not send a
     * second one.
     */
    private void checkVersionOnce() {
        if (!versionChecked) {
            versionChecked = true;
            checkVersion();
        }
    }
}
