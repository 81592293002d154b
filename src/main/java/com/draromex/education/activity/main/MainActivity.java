package com.draromex.education.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;

import b4.b_2;

import c4.j_2;

import com.google.gson.JsonObject;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.VersionDialog;
import com.rentevan.paizhaoshushu.R;
import com.rentevan.paizhaoshushu.databinding.MainActivityBinding;

import i4.a_2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import network.ApiClient;
import network.ApiService;

import p3.h_2;
import p3.p_2;

import report.AdReporter;

public class MainActivity extends BaseActivity {

    private MainActivityBinding binding;

    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    private boolean adShown;
    private boolean versionChecked;

    private void checkVersion() {
        ((ApiService) ApiClient.getInstance().getRetrofit().b(ApiService.class))
                .getVersionInfo()
                .A(a_2.b())
                .s(b_2.e())
                .a(new j_2() {
                    public void handleResult(final JsonObject result) {
                        int code = result.get("code").getAsInt();
                        if (code == 200 && !result.get("data").isJsonNull()) {
                            JsonObject data = result.get("data").getAsJsonObject();
                            int isEnforce = data.get("is_enforce").getAsInt();
                            String version = data.get("version").getAsString();
                            String content = data.get("content").getAsString();
                            String downloadUrl = data.get("download_url").getAsString();

                            String message = "新版本：" + version;
                            message += "\n类型：" + (isEnforce == 1 ? "强制" : "非强制");
                            message += "\n更新内容：" + content;

                            new VersionDialog(MainActivity.this, new VersionDialog.OnVersionListener() {
                                @Override
                                public void onUpdate() {
                                    downloadAndInstall(downloadUrl, isEnforce);
                                }

                                @Override
                                public void onCancel() {
                                    if (isEnforce == 1) {
                                        finish();
                                    }
                                }
                            }).show(message);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleResult((JsonObject) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.c(d);
                    }
                });
    }

    private void downloadAndInstall(String downloadUrl, int isEnforce) {
        showProgress();

        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        final String target = new File(getCacheDir(), fileName).getAbsolutePath();
        p_2.c().b(downloadUrl).i(target).g(new h_2() {
            @Override
            protected void b(p3.a_2 task) {
                hideProgress();

                File pkg = new File(target);
                Intent intent = new Intent(Intent.ACTION_VIEW);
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
                finish();
            }

            @Override
            protected void d(p3.a_2 task, Throwable e) {
                hideProgress();

                showToast("网络连接错误，请重试！");

                if (isEnforce == 1) {
                    finish();
                }
            }

            @Override
            protected void h(p3.a_2 task, int downloadedBytes, int totalBytes) {
                final int percent = (int) (downloadedBytes * 100.f / totalBytes);
                showProgressWithMessage("下载新版本：" + percent + "%");
            }

            @Override
            protected void k(p3.a_2 task) {

            }

            @Override
            protected void g(p3.a_2 task, int downloadedBytes, int totalBytes) {

            }

            @Override
            protected void f(p3.a_2 task, int totalBytes, int readSpeed) {

            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        applyStatusBarMargin(binding.toolbar);

        binding.bottomNavigation.setItemIconTintList(null);
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this::onNavItemSelected);

        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_content, homeFragment)
                .add(R.id.layout_content, mineFragment)
                .hide(mineFragment)
                .commit();

        currentFragment = homeFragment;
    }

    @Override
    protected void onDestroy() {
        AdReporter.getInstance().release();

        p_2.c().g();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        showAd();

        checkVersionOnce();
    }

    private boolean onNavItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.home) {
            binding.bottomNavigation.getMenu()
                    .getItem(0)
                    .setChecked(true);
            switchFragment(homeFragment);
        } else if (itemId == R.id.mine) {
            binding.bottomNavigation.getMenu()
                    .getItem(1)
                    .setChecked(true);
            switchFragment(mineFragment);
        }

        return false;
    }

    private void switchFragment(Fragment fragment) {

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }

        currentFragment = fragment;
    }

    private void showAd() {
        AdManager.getInstance().setBannerAdShown(this, 1, new AdManager.HomeAdCallback() {
            @Override
            public void onAdShow() {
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

    private void checkVersionOnce() {
        if (!versionChecked) {
            versionChecked = true;
            checkVersion();
        }
    }
}
