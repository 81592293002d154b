/*
 * Opens a document screen with an int type in the intent. On create, the screen looks up that
 * type's title and text resource pair in DOCUMENTS and shows it under a toolbar whose back arrow
 * closes the screen. Each public starter passes a fixed index to open.
 */
package com.draromex.zcpagelib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draromex.utillib.activity.BaseActivity;
import com.rentevan.paizhaoshushu.R;

/**
 * Shows one of the app's documents: the user agreement, the privacy policy or the VIP service
 * agreement. Each document is a string resource.
 */
public class ZCContractActivity extends BaseActivity {
    /**
     * Intent key for the row index into DOCUMENTS; open writes it and onCreate reads it.
     */
    private static final String EXTRA_TYPE = "type";
    // {title, text}, indexed by type
    private static final int[][] DOCUMENTS = {
            {R.string.zc_user_agreement, R.string.zc_user_agreement_text},
            {R.string.zc_privacy_policy, R.string.zc_privacy_policy_text},
            {R.string.zc_vip_agreement, R.string.zc_vip_agreement_text},
    };

    public static void startUserAgreement(Context context) {
        open(context, 0);
    }

    public static void startPrivacyPolicy(Context context) {
        open(context, 1);
    }

    // 会员服务协议
    public static void start(Context context) {
        open(context, 2);
    }

    /**
     * The type must be a row of DOCUMENTS, 0 to 2, and the three starters pass only those.
     */
    private static void open(Context context, int type) {
        Intent intent = new Intent(context, ZCContractActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc_contract_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        applyStatusBarMargin(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Without the extra the index defaults to 0, which shows the user agreement; start passes
        // 2 and gets the VIP title and text.
        int[] document = DOCUMENTS[getIntent().getIntExtra(EXTRA_TYPE, 0)];
        ((TextView) findViewById(R.id.tv_top)).setText(document[0]);
        ((TextView) findViewById(R.id.tv_content)).setText(document[1]);
    }
}
