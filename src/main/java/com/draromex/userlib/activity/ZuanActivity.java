/*
 * Shows a daily list of earning tasks and pays points for each one: a one-time claim, up to three
 * reward videos, and shares to WeChat friends, WeChat Moments and QQ. On create it refreshes the
 * user session, derives today's date from server time and loads the per-day counter record,
 * creating one when no record matches today. Every task goes through grantReward, which credits
 * points on the server; only after that succeeds does the task's callback bump its counter and
 * uploadDayData save the record, and that success rebuilds the list. Share outcomes arrive
 * asynchronously through a broadcast receiver for WeChat or the QQ listener, and each is confirmed
 * in a dialog before points are granted.
 */
package com.draromex.userlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.JsonCallback;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.ZuanActivityBinding;
import com.draromex.userlib.dialog.PayResultDialog;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.adapter.LAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import common.AppInfo;
import config.AdConfig;
import io.reactivex.rxjava3.disposables.Disposable;
import network.ApiClient;
import api.AuthApi;
import schedulers.SchedulerUtils;
import user.AdRestriction;
import util.AppUtils;

/**
 * Keeps the per-day task counters in fields that mirror the server record, so every row's enabled
 * state is derived from these fields each time the list is rebuilt, not stored in the adapter.
 */
public class ZuanActivity extends BaseActivity {
    private static final String TAG = "ZuanActivity";

    private ZuanActivityBinding binding;

    /**
     * Adapter for the task rows; clicks on a row's button view are routed to onItemChildClick.
     */
    private LAdapter adapter;
    /**
     * WeChat API handle, registered with the configured app id in onCreate and used for both
     * WeChat share scenes.
     */
    private IWXAPI wxApi;
    /**
     * QQ SDK instance created in onCreate; its share results are reported through qqListener.
     */
    private Tencent tencent;

    /**
     * Whether the one-time task was claimed today: 0 keeps its button enabled, and markLingDone
     * sets it to 1.
     */
    private int lingCount;

    /**
     * 激励视频次数
     */
    private int jiliCount;
    /**
     * Share flags for WeChat friends, WeChat Moments and QQ; each stays 0 until its share is
     * rewarded, then becomes 1 for the rest of the day.
     */
    private int shareWxCount;
    private int sharePengCount;
    private int shareQqCount;
    /**
     * 加载的激励视频广告
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Read from the server's day-data response in loadDayData or createDayData and passed to
     * updateData; it stays null until one of them succeeds.
     */
    private String userId;
    /**
     * Today's date, formatted from server time after the session refresh; a stored record counts
     * as today's only when its content date equals this string.
     */
    private String date;


    /**
     * Starts the screen with no extras, because all of its state is loaded from the server in
     * onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ZuanActivity.class);
        context.startActivity(starter);
    }

    /**
     * Releases the mediation resources of the cached reward ad, if one exists, and drops the
     * reference. Called before a new video is requested and when the activity is destroyed.
     */
    private void destroyRewardAd() {
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
        rewardVideoAd = null;
    }


    /**
     * 记录任务完成
     */
    private void markLingDone() {
        // Set before the upload so that the saved record and the rebuilt list both show the task
        // as done.
        lingCount = 1;
        uploadDayData();
    }

    /**
     * 点击返回
     */
    private void onNavClick(View view) {
        onBackPressed();
    }

    /**
     * 每日任务
     * 点击事件
     */
    private void onItemChildClick(LAdapter adapter, View view, int position) {
        // Only the row's button starts a task, since it is the only child view registered with the
        // adapter.
        if (view.getId() == R.id.tv_btn) {
            // Dispatches on the row's icon rather than its position, because rows for zero-point
            // tasks are left out and positions shift; each icon belongs to exactly one task.
            switch (((ZuanItem) adapter.getItem(position)).iconRes) {
                case R.mipmap.zuan_item_1:
                    claimTaskOne();
                    break;
                case R.mipmap.zuan_item_2:
                    showRewardVideo();
                    break;
                case R.mipmap.zuan_item_3:
                    shareToWx(false);
                    break;
                case R.mipmap.zuan_item_4:
                    shareToWx(true);
                    break;
                case R.mipmap.zuan_item_5: {
                    shareToQq();
                }
                break;
            }
        }
    }

    private void claimTaskOne() {
        // VIP users get the base points times the multiplier, so taskPoints 5 with vipMultiplier 2
        // gives 10. The task is marked done only after the server confirms the grant.
        int reward = AdConfig.taskPoints;
        if (AdRestriction.isVip()) {
            reward *= AdConfig.vipMultiplier;
        }
        grantReward(reward, new RewardCallback() {
            @Override
            public void onDone() {
                markLingDone();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Updates the total first, because every task's success path ends here after points have
        // been added.
        binding.tvTotalCount.setText(AdRestriction.points + "");
        List<ZuanItem> items = new ArrayList<>();
        // A task row appears only when its configured points are nonzero; once the task is done,
        // the row stays visible with its button disabled.
        if (AdConfig.taskPoints != 0) {
            ZuanItem item = new ZuanItem();
            item.iconRes = R.mipmap.zuan_item_1;
            item.title = "";
            item.info = ("完成任务，可领取" + (AdConfig.taskPoints) + "");
            if (lingCount == 0) {
                item.buttonText = ("");
                item.enabled = true;
            } else {
                item.buttonText = ("");
                item.enabled = false;
            }
            item.reward = AdConfig.taskPoints;
            items.add(item);
        }


        // The video row also needs the switch set to 1. It stays enabled while fewer than three
        // videos have been rewarded today, and the info text shows the daily cap as three times
        // the per-video points, so 10 per video shows 30.
        if (AdConfig.rewardVideoPoints != 0 && AdConfig.rewardVideoSwitch == 1) {
            ZuanItem item = new ZuanItem();
            item.iconRes = R.mipmap.zuan_item_2;
            item.title = ("") + jiliCount + ("");
            item.info = ("" + AdConfig.rewardVideoPoints + "点数，每天最多可领取" + AdConfig.rewardVideoPoints * 3 + "");
            if (jiliCount < 3) {
                item.buttonText = ("");
                item.enabled = true;
            } else {
                item.buttonText = ("");
                item.enabled = false;
            }
            item.reward = AdConfig.rewardVideoPoints;
            items.add(item);
        }

        if (AdConfig.shareWxPoints != 0) {
            ZuanItem item = new ZuanItem();
            item.iconRes = R.mipmap.zuan_item_3;
            item.title = ("分享微信好友");
            item.info = ("完成任务，可领取" + (AdConfig.shareWxPoints) + (""));
            // Share rows use a 0/1 flag: any nonzero count disables the button until a record for
            // a new date is created.
            if (shareWxCount == 0) {
                item.buttonText = ("");
                item.enabled = true;
            } else {
                item.buttonText = ("");
                item.enabled = false;
            }
            item.reward = AdConfig.shareWxPoints;
            items.add(item);
        }

        if (AdConfig.sharePengPoints != 0) {
            ZuanItem item = new ZuanItem();
            item.iconRes = R.mipmap.zuan_item_4;
            item.title = ("");
            item.info = ("完成任务，可领取" + (AdConfig.sharePengPoints) + (""));
            if (sharePengCount == 0) {
                item.buttonText = ("");
                item.enabled = true;
            } else {
                item.buttonText = ("");
                item.enabled = false;
            }
            item.reward = AdConfig.sharePengPoints;
            items.add(item);
        }
        if (AdConfig.shareQqPoints != 0) {
            ZuanItem item = new ZuanItem();
            item.iconRes = R.mipmap.zuan_item_5;
            item.title = ("");
            item.info = ("完成任务，可领取" + (AdConfig.shareQqPoints) + (""));
            if (shareQqCount == 0) {
                item.buttonText = ("");
                item.enabled = true;
            } else {
                item.buttonText = ("");
                item.enabled = false;
            }
            item.reward = AdConfig.shareQqPoints;
            items.add(item);
        }
        // Replaces the whole list, so each call re-renders every row from the current counters.
        adapter.setItems(items);
    }

    /**
     * Sends a webpage link to WeChat, to Moments when isPeng is true and to a chat otherwise.
     * Nothing is granted here; points come only when shareReceiver gets the matching success
     * action.
     */
    private void shareToWx(boolean isPeng) {
        //初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AdConfig.shareUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.app_name);
        msg.description = ("");
        // The thumbnail is the launcher icon scaled to 128 by 128 and encoded as PNG bytes; the
        // bitmap is recycled once its bytes have been copied.
        Bitmap bmp = createShareBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bmp.getByteCount());
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        msg.thumbData = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bmp.recycle();

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WeChat returns the transaction string in its response, so each scene gets its own tag.
        if (isPeng) {
            req.transaction = "transaction_share_peng";
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.transaction = "transaction_share_wx";
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    /**
     * Shares the same link to QQ with a local image; the outcome arrives in qqListener, including
     * results forwarded by onActivityResult.
     */
    private void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", AdConfig.shareUrl);
        params.putString("title", getString(R.string.app_name));
        params.putString("summary", (""));

        Bitmap bitmap = createShareBitmap();
        // The image file is written only when it does not exist yet, so later shares reuse the
        // cached file; a write error is only logged, and the path is passed either way.
        File file = new File(getCacheDir(), "share.png");
        if (!file.exists() || !file.isFile()) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        params.putString("imageUrl", file.getAbsolutePath());
        params.putString("appName", getString(R.string.app_name));
        params.putInt("cflag", 2);
        tencent.shareToQQ(this, params, qqListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code are handed to the Tencent SDK, which dispatches them
        // to qqListener.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZuanActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        applyStatusBarMargin(binding.toolbar);

        setSupportActionBar(binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(this::onNavClick);

        // Created with a null app id, then registered with the configured id before any sendReq
        // can happen from a task click.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AdConfig.WX_APP_ID);

        // The permission flag is set before createInstance is called.
        Tencent.setIsPermissionGranted(true, Build.MODEL);
        tencent = Tencent.createInstance(AdConfig.qqAppId, getApplicationContext());

        (adapter = new LAdapter(R.layout.zuan_item) {
            @Override
            public void onBindItem(View convertView, Object item, int position) {
                bindItem(convertView, (ZuanItem) item, position);
            }

            // Copies the row fields prepared by refreshList into the views; the enabled flag
            // decides whether the button can be pressed at all.
            public void bindItem(View convertView, ZuanItem item, int position) {
                AppCompatImageView imageIcon = convertView.findViewById(R.id.iv_image);
                MaterialTextView btnAction = convertView.findViewById(R.id.tv_btn);
                MaterialTextView textTitle = convertView.findViewById(R.id.tv_title);
                MaterialTextView textInfo = convertView.findViewById(R.id.tv_info);

                imageIcon.setImageResource(item.iconRes);
                btnAction.setText(item.buttonText);
                btnAction.setEnabled(item.enabled);
                textTitle.setText(item.title);
                textInfo.setText(item.info);
            }
        }).setChildViewIds(R.id.tv_btn);
        adapter.setOnLItemChildClickListener(this::onItemChildClick);
        binding.rvItem.setAdapter(adapter);
        binding.rvItem.setLayoutManager(new LinearLayoutManager(this));
        // The first row gets 20dp above and below, and every other row only below, so rows are
        // evenly spaced including the top edge.
        int padding = AppUtils.dp2px(this, 20.0f);
        binding.rvItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, padding, 0, padding);
                } else {
                    outRect.set(0, 0, 0, padding);
                }
            }
        });
        binding.tvTag.setText("" + AppInfo.label + (""));

        // Listens for WeChat share outcomes. On Android 13 and later it is registered as not
        // exported, so other apps cannot send to it. It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_WX");
        filter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_PENG");
        filter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_ERROR");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(shareReceiver, filter);
        // The session refresh must finish before day data loads, because the date taken from
        // server time decides which record is today's.
        AdRestriction.refreshUserInfo(this, "", new AdRestriction.UserSessionCallback() {
            @Override
            public void onSuccess() {
                date = AppUtils.formatTime(AdRestriction.serverTime, "");
                loadDayData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }


    /**
     * Fetches all day-data records and scans them for one whose content date matches today. The
     * first match fills the counters and ends the scan; if none matches, createDayData makes a new
     * record.
     */
    private void loadDayData() {
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .queryData("UserDayData")
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonCallback() {
                    public void handleResult(JsonObject t) {
                        if (t.get("code").getAsInt() == 200) {
                            /* 查询到的话判断是否有任务数据，没有的话先创建再刷新布局、有的话解析后刷新布局*/
                            JsonArray data = t.get("data").getAsJsonArray();
                            for (int i = 0; i < data.size(); i++) {
                                JsonObject datum = data.get(i).getAsJsonObject();
                                // userId is overwritten by each record scanned, so it ends up from
                                // the matching record, or from the last record when none matches
                                // until createDayData replaces it.
                                userId = datum.get("").getAsString();
                                JsonObject content = datum.get("content").getAsJsonObject();
                                if (content.get("date").getAsString().equals(date)) {
                                    // ling and jili are read unconditionally, while the share keys
                                    // are optional, so a record without them leaves those counters
                                    // at their current values.
                                    lingCount = content.get("ling").getAsInt();
                                    jiliCount = content.get("jili").getAsInt();
                                    if (content.has("share_wx"))
                                        shareWxCount = content.get("share_wx").getAsInt();
                                    if (content.has("share_peng"))
                                        sharePengCount = content.get("share_peng").getAsInt();
                                    if (content.has("share_qq"))
                                        shareQqCount = content.get("share_qq").getAsInt();
                                    refreshList();
                                    // The progress shown in onSubscribe is hidden here only on a
                                    // match; when nothing matches, createDayData hides it when its
                                    // request ends.
                                    hideProgress();
                                    return;
                                }
                            }
                            createDayData();
                        } else {
                            hideProgress();
                            String msg = t.get("message").getAsString();
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((JsonObject) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates today's record from the current counters, which are still zero on a first load, and
     * keeps the returned identifier for later updates.
     */
    private void createDayData() {
        JsonObject rewardData = new JsonObject();
        rewardData.addProperty("date", date);
        rewardData.addProperty("ling", lingCount);
        rewardData.addProperty("jili", jiliCount);
        rewardData.addProperty("share_wx", shareWxCount);
        rewardData.addProperty("share_peng", sharePengCount);
        rewardData.addProperty("share_qq", shareQqCount);
        String json = rewardData.toString();
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .createData("UserDayData", json)
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonCallback() {
                    public void handleResult(JsonObject t) {
                        if (t.get("code").getAsInt() == 200) {
                            JsonObject data = t.get("data").getAsJsonObject();
                            userId = data.get("").getAsString();
                            refreshList();
                        } else {
                            String msg = t.get("message").getAsString();
                            showToast(msg);
                        }
                        hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((JsonObject) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here to pair with its registration in onCreate.
        destroyRewardAd();
        unregisterReceiver(shareReceiver);
        super.onDestroy();
    }


    /**
     * Saves all counters to today's record under userId. The list is rebuilt only after the server
     * accepts the update; on an error code the message is shown and the list keeps its previous
     * state.
     */
    private void uploadDayData() {
        JsonObject rewardData = new JsonObject();
        rewardData.addProperty("date", date);
        rewardData.addProperty("ling", lingCount);
        rewardData.addProperty("jili", jiliCount);
        rewardData.addProperty("share_wx", shareWxCount);
        rewardData.addProperty("share_peng", sharePengCount);
        rewardData.addProperty("share_qq", shareQqCount);
        String json = rewardData.toString();
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .updateData(userId, "UserDayData", json)
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonCallback() {
                    public void handleResult(final JsonObject t) {
                        if (t.get("code").getAsInt() == 200) {
                            refreshList();
                        } else {
                            String msg = t.get("message").getAsString();
                            showToast(msg);
                        }
                        // This ends the progress that grantReward showed when its request started.
                        hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((JsonObject) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Decodes the launcher icon and returns a new 128 by 128 scaled copy, which the caller owns
     * and releases.
     */
    private Bitmap createShareBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.launcher);
        return Bitmap.createScaledBitmap(bitmap, 128, 128, true);
    }

    /**
     * Drops any earlier cached ad before asking AdManager for a new one. Points are granted only
     * in onRewarded, and the video counter grows only after that grant succeeds.
     */
    private void showRewardVideo() {
        destroyRewardAd();
        AdManager.getInstance().showRewardVideo(this, 1, new AdManager.RewardCallback() {
            @Override
            public void onLoadDone() {
                hideProgress();
            }

            @Override
            public void onAdCached(TTRewardVideoAd ad) {
                // Kept so that destroyRewardAd can release this ad later.
                rewardVideoAd = ad;
            }

            @Override
            public void onLoadStart() {
                showProgressWithMessage("");
            }

            @Override
            public void onRewarded() {
                // Same VIP rule as the other tasks: for example, 10 video points with multiplier 3
                // grants 30.
                int reward = AdConfig.rewardVideoPoints;
                if (AdRestriction.isVip()) {
                    reward *= AdConfig.vipMultiplier;
                }
                grantReward(reward, new RewardCallback() {
                    @Override
                    public void onDone() {
                        recordJiliReward();
                    }
                });
            }
        });
    }

    private void recordJiliReward() {
        // Raised by one for each successful video grant; refreshList disables the button once it
        // reaches 3.
        jiliCount++;
        uploadDayData();
    }

    /**
     * 发放奖励
     */
    private void grantReward(int reward, final RewardCallback callback) {
        // Credits the points on the server. On success, the value the server returns in data, not
        // the requested amount, is added to the local total before the callback runs.
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .changeValue(1, reward, "", "Int")
                .subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonCallback() {
                    public void handleResult(final JsonObject t) {
                        if (t.get("code").getAsInt() == 200) {
                            int value = t.get("data").getAsInt();
                            AdRestriction.points += value;
                            showToast("");
                            // On success the progress stays visible, because the callback's upload
                            // hides it when it finishes; the failure branches hide it here.
                            if (callback != null) callback.onDone();
                        } else {
                            String msg = t.get("message").getAsString();
                            showToast(msg);
                            hideProgress();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((JsonObject) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the total, because points may have changed while the screen was paused.
        binding.tvTotalCount.setText(AdRestriction.points + "");
    }

    /**
     * Turns WeChat share broadcasts into rewards: each success action first shows a dialog, and
     * only its refresh callback grants the matching points and then records the share flag.
     */
    private final BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        private void recordWxShare() {
            shareWxCount = 1;
            uploadDayData();
        }

        private void rewardWxShare() {
            int reward = AdConfig.shareWxPoints;
            if (AdRestriction.isVip()) {
                reward *= AdConfig.vipMultiplier;
            }
            grantReward(reward, new RewardCallback() {
                @Override
                public void onDone() {
                    recordWxShare();
                }
            });
        }

        private void recordPengShare() {
            sharePengCount = 1;
            uploadDayData();
        }

        private void rewardPengShare() {
            int reward = AdConfig.sharePengPoints;
            if (AdRestriction.isVip()) {
                reward *= AdConfig.vipMultiplier;
            }
            grantReward(reward, new RewardCallback() {
                @Override
                public void onDone() {
                    recordPengShare();
                }
            });
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Friends and Moments use separate actions, so each share type sets only its own flag.
            if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_WX".equals(intent.getAction())) {
                new PayResultDialog(ZuanActivity.this, new PayResultDialog.PayResultDialogCallback() {
                    @Override
                    public void onRefresh() {
                        rewardWxShare();
                    }
                }).showMessage("");
            } else if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_PENG".equals(intent.getAction())) {
                new PayResultDialog(ZuanActivity.this, new PayResultDialog.PayResultDialogCallback() {
                    @Override
                    public void onRefresh() {
                        rewardPengShare();
                    }
                }).showMessage("");
            } else if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_ERROR".equals(intent.getAction())) {
                showToast((""));
            }
        }
    };

    /**
     * Handles QQ share outcomes. Completion and cancellation both show the dialog and, from its
     * refresh callback, grant the QQ points and set the QQ flag; an error only shows the SDK's
     * message.
     */
    private final IUiListener qqListener = new IUiListener() {

        private void recordQqShareOnCancel() {
            shareQqCount = 1;
            uploadDayData();
        }

        private void rewardOnCancel() {
            int reward = AdConfig.shareQqPoints;
            if (AdRestriction.isVip()) {
                reward *= AdConfig.vipMultiplier;
            }
            grantReward(reward, new RewardCallback() {
                @Override
                public void onDone() {
                    recordQqShareOnCancel();
                }
            });
        }

        private void recordQqShareOnComplete() {
            shareQqCount = 1;
            uploadDayData();
        }

        private void rewardOnComplete() {
            int reward = AdConfig.shareQqPoints;
            if (AdRestriction.isVip()) {
                reward *= AdConfig.vipMultiplier;
            }
            grantReward(reward, new RewardCallback() {
                @Override
                public void onDone() {
                    recordQqShareOnComplete();
                }
            });
        }

        @Override
        public void onComplete(Object o) {
            new PayResultDialog(ZuanActivity.this, new PayResultDialog.PayResultDialogCallback() {
                @Override
                public void onRefresh() {
                    rewardOnComplete();
                }
            }).showMessage("");
        }

        @Override
        public void onError(UiError uiError) {
            showToast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            new PayResultDialog(ZuanActivity.this, new PayResultDialog.PayResultDialogCallback() {
                @Override
                public void onRefresh() {
                    rewardOnCancel();
                }
            }).showMessage("");
        }

        @Override
        public void onWarning(int i) {
            new StringBuilder().append("onWarning = ").append(i);
        }
    };

    /**
     * Called only after the server has accepted a grant, to record the finished task and trigger
     * the upload.
     */
    interface RewardCallback {
        /**
         * 完成
         */
        void onDone();
    }

    /**
     * One task row, built by refreshList from the config and counters and rendered by bindItem.
     */
    private static class ZuanItem {
        public int iconRes;
        public String title;
        public String info;
        public String buttonText;
        public boolean enabled;
        public int reward;
    }
}
