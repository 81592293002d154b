/*
 * A static info screen. onCreate reads the installed version once from the package manager, fills
 * the name and version texts, and links to ZCContractActivity for the two documents.
 */
package com.draromex.zcpagelib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draromex.utillib.activity.BaseActivity;
import com.rentevan.paizhaoshushu.R;

/** The app's name and version, with links to its agreement and privacy policy. */
public class ZCAboutActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZCAboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc_about_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        applyStatusBarMargin(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        String version;
        try {
            // Looks up this app's own package with flags 0; versionName is null if the manifest
            // sets none.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the lookup of the app's own package fails. The version then shows as
            // empty.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.zc_version, version));
        findViewById(R.id.tv_agreement).setOnClickListener(v -> ZCContractActivity.startUserAgreement(this));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> ZCContractActivity.startPrivacyPolicy(this));
    }
}
