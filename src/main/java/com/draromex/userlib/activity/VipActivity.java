/*
 * Runs the VIP purchase screen. It shows a static two-column grid of benefit images, a
 * three-column grid of products loaded from the server, a WeChat/Alipay selector, a clickable
 * agreement link, and the user's avatar and nickname from AdRestriction. A purchase chains three
 * steps: onBuyClick calls createOrder, which calls requestPayment, which hands the server's config
 * to the WeChat or Alipay SDK. A WeChat result comes back through payReceiver, and an Alipay
 * result comes back from payV2; a success from either opens the result dialog, and its callback
 * refreshes the user info, broadcasts ACTION_PAY_OK and closes the screen. selectedIndex and
 * payType are shared between the click handlers and the network callbacks, and the receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.draromex.userlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.functions.Function;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.VipActivityBinding;
import com.draromex.userlib.dialog.PayResultDialog;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.adapter.LAdapter;
import com.draromex.zcpagelib.ZCContractActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.disposables.Disposable;

import schedulers.SchedulerUtils;

import config.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.ApiClient;
import api.AuthApi;

import user.AdRestriction;

import util.AppUtils;

public class VipActivity extends BaseActivity {

    private VipActivityBinding binding;
    private LAdapter vipAdapter;
    /**
     * Position in vipAdapter of the chosen product. It starts at 0, so the first product is
     * highlighted by default; bindProduct reads it to mark the item and onBuyClick reads it to
     * pick the product.
     */
    private int selectedIndex;
    // 1 微信支付，2 支付宝
    private int payType = 1;
    /**
     * Created and registered in onCreate, then used by startWechatPay to hand the PayReq to
     * WeChat.
     */
    private IWXAPI wxApi;

    /**
     * WeChat reports its result to this screen as a broadcast, not as a callback. Only the OK
     * action leads on to showPaySuccess; the error action just shows a toast and leaves the screen
     * open so the user can try again.
     */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_PAY_OK".equals(action)) {
                showToast("");
                showPaySuccess();
            } else if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_PAY_ERROR".equals(action)) {
                showToast("");
            }
        }
    };

    /**
     * Takes no extras, because the products come from the server and the user data comes from
     * AdRestriction.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VipActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);

        // 返回点击时
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        // The API object is created without an app id, and registerApp then binds the configured
        // WX_APP_ID; that has to happen before sendReq in startWechatPay.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AdConfig.WX_APP_ID);

        // The four benefit images are fixed drawable ids, so they fill two rows of the two-column
        // grid.
        List<Integer> infoList = new ArrayList<>();
        infoList.add(R.mipmap.vip_1);
        infoList.add(R.mipmap.vip_2);
        infoList.add(R.mipmap.vip_3);
        infoList.add(R.mipmap.vip_4);
        LAdapter infoAdapter = new LAdapter(R.layout.vip_item_info) {
            @Override
            public void onBindItem(View view, Object item, int position) {
                bindIcon(view, (Integer) item, position);
            }

            public void bindIcon(View view, Integer item, int position) {
                AppCompatImageView imageView = view.findViewById(R.id.iv_image);
                imageView.setImageResource(item);
            }
        };
        infoAdapter.setItems(infoList);
        binding.rvInfo.setAdapter(infoAdapter);
        binding.rvInfo.setLayoutManager(new GridLayoutManager(this, 2));
        // Converted to pixels once and captured by both item decorations below.
        final int spacing = AppUtils.dp2px(this, 20.0F);
        binding.rvInfo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In the two-column grid, positions 0 and 1 form the first row and get the spacing
                // above and below; every later item gets it only below. For example, with 20dp:
                // item 0 has 20dp top and 20dp bottom, and item 2 has 0 top and 20dp bottom, so
                // the gap above the first row and the gap between rows are both 20dp.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition < 2) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });

        // Product adapter whose items are the VipProduct objects built in loadProducts; its click
        // listener updates selectedIndex.
        vipAdapter = new LAdapter(R.layout.vip_item_vip) {
            @Override
            public void onBindItem(View view, Object item, int position) {
                bindProduct(view, (VipProduct) item, position);
            }

            public void bindProduct(View view, VipProduct item, int position) {
                ConstraintLayout layout = view.findViewById(R.id.layout_item);
                MaterialTextView titleText = view.findViewById(R.id.tv_title);
                MaterialTextView priceText = view.findViewById(R.id.tv_price);
                MaterialTextView oldPriceText = view.findViewById(R.id.tv_old_price);
                titleText.setText(item.name);
                priceText.setText(item.price);
                oldPriceText.setText("" + item.originalPrice);

                // The selected state drives the item layout's drawable state. onProductClick
                // rebinds every item, so only the item at selectedIndex ends up marked.
                if (position == selectedIndex) {
                    layout.setSelected(true);
                } else {
                    layout.setSelected(false);
                }
            }
        };
        vipAdapter.setOnLItemClickListener(this::onProductClick);
        binding.rvGood.setAdapter(vipAdapter);
        binding.rvGood.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvGood.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Same spacing rule as the info grid, but with three columns, so positions 0 to 2
                // make up the first row.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition < 3) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });
        binding.tvCommit.setOnClickListener(this::onBuyClick);

        // WeChat starts selected to match the initial payType of 1; both the row and its icon
        // carry the selected state.
        binding.layoutPayWx.setSelected(true);
        binding.ivPayWx.setSelected(true);
        binding.layoutPayWx.setOnClickListener(this::selectWechatPay);
        binding.layoutPayAli.setOnClickListener(this::selectAlipayPay);

        // The agreement text is a single span covering its whole length; tapping it opens
        // ZCContractActivity, and updateDrawState sets the link colour.
        SpannableString span = new SpannableString("《会员服务协议》");
        span.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                ZCContractActivity.start(VipActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor(""));
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvContract.setText("开通会员即表示同意");
        binding.tvContract.append(span);
        // Without LinkMovementMethod, taps on the TextView are not routed to the ClickableSpan, so
        // the agreement would not open.
        binding.tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        // The avatar is circle-cropped, and the default header image shows while it loads and if
        // the load fails.
        Glide.with(this).load(AdRestriction.headPortrait).transform(new CircleCrop())
                .placeholder(R.mipmap.all_header_default)
                .error(R.mipmap.all_header_default)
                .into(binding.ivHeader);
        if (TextUtils.isEmpty(AdRestriction.nickname))
            binding.tvNickname.setText("");
        else
            binding.tvNickname.setText(AdRestriction.nickname);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_PAY_OK");
        filter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_PAY_ERROR");
        // From Android 13 the not-exported flag can be passed, which keeps broadcasts from other
        // apps out of this receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }

        // Called last, after vipAdapter exists, because the response handler writes into it.
        loadProducts();
    }

    // 返回点击时
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Stores the new position and rebinds the whole list, so the old highlight is cleared and the
     * new one is drawn.
     */
    private void onProductClick(LAdapter adapter, View view, int position) {
        selectedIndex = position;
        vipAdapter.notifyDataSetChanged();
    }

    private void onBuyClick(View view) {
        // A level of "100" is the case the toast calls a permanent member; no order is created for
        // it.
        if (AdRestriction.level.equals("100")) {
            showToast("您是永久会员，请勿重复购买！");
            return;
        }

        VipProduct product = null;
        // Guards the lookup against an empty list. With selectedIndex 0 and no products loaded,
        // getItemCount() - 1 is -1, so product stays null and the toast path returns early.
        if (selectedIndex <= vipAdapter.getItemCount() - 1) {
            product = (VipProduct) vipAdapter.getItem(selectedIndex);
        }
        if (product == null) {
            showToast("");
            return;
        }

        // Only the product id is sent here; the payment method is read later, when requestPayment
        // builds its request.
        createOrder(product.id);
    }

    /**
     * Keeps payType and the selected state of both rows and icons in step, so the highlighted
     * method is always the one requestPayment sends.
     */
    private void selectWechatPay(View view) {
        payType = 1;
        binding.layoutPayWx.setSelected(true);
        binding.layoutPayAli.setSelected(false);
        binding.ivPayWx.setSelected(true);
        binding.ivPayAli.setSelected(false);
    }

    private void selectAlipayPay(View view) {
        payType = 2;
        binding.layoutPayWx.setSelected(false);
        binding.layoutPayAli.setSelected(true);
        binding.ivPayWx.setSelected(false);
        binding.ivPayAli.setSelected(true);
    }

    /**
     * Refreshes the user info with the progress indicator showing. On success it sends
     * ACTION_PAY_OK, limited to this app's package, so other screens can update, and then closes
     * this one.
     */
    private void refreshVipStatus() {
        AdRestriction.refreshUserInfo(this, "", new AdRestriction.UserSessionCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                showProgress();
            }

            @Override
            public void onSuccess() {
                hideProgress();
                Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_PAY_OK");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
            }
        });
    }

    private void showPaySuccess() {
        // refreshVipStatus is passed to the dialog as its callback, so the status refresh runs
        // from the dialog rather than right away.
        new PayResultDialog(this, this::refreshVipStatus).showMessage("");
    }

    /**
     * Fetches the product list on the io scheduler and handles the reply on the main thread; the
     * subscription goes into disposables.
     */
    private void loadProducts() {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        Observable<JsonObject> observable = authApi.getVipGoods();
        observable.subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        List<VipProduct> products = new ArrayList<>();

                        // A reply with code 200 is parsed into products; any other code shows the
                        // server's message.
                        int code = json.get("code").getAsInt();
                        if (code == 200) {
                            JsonArray data = json.get("data").getAsJsonArray();
                            for (int i = 0; i < data.size(); i++) {
                                JsonObject item = data.get(i).getAsJsonObject();
                                VipProduct product = new VipProduct();
                                product.id = item.get("").getAsString();
                                product.name = item.get("name").getAsString();
                                product.icon = item.get("icon").getAsString();
                                product.price = item.get("price").getAsString();
                                // original_money feeds the struck-out old price that bindProduct
                                // shows in tv_old_price.
                                product.originalPrice = item.get("original_money").getAsString();
                                product.discount = item.get("discount").getAsString();
                                products.add(product);
                            }
                        } else {
                            String message = json.get("message").getAsString();
                            showToast(message);
                        }
                        // Runs on both branches, so a non-200 reply leaves the list empty and
                        // onBuyClick then takes its null-product path.
                        vipAdapter.setItems(products);
                    }

                    // On a transport error the adapter is not touched, so the earlier list, or
                    // none, stays on screen.
                    @Override
                    public void onError(Throwable e) {
                        showToast("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Progress is shown at subscription. On code 200 it is left showing, because requestPayment
     * takes over and hides it when its own reply arrives; on any other outcome it is hidden here.
     */
    private void createOrder(String productId) {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        Observable<JsonObject> observable = authApi.createOrder(productId);
        observable.subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(JsonObject json) {

                        int code = json.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject data = json.get("data").getAsJsonObject();
                            String orderId = data.get("").getAsString();
                            requestPayment(orderId);
                        } else {
                            hideProgress();
                            String message = json.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The order id is wrapped in a JSON object and sent as a string, together with payType. The
     * shape of data.config in the reply depends on that value: an object of signing fields for
     * WeChat and a plain order string for Alipay.
     */
    private void requestPayment(String orderId) {
        JsonObject param = new JsonObject();
        param.addProperty("order_id", orderId);

        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        Observable<JsonObject> observable = authApi.pay("vip", payType, "app", param.toString());
        observable.subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        // Hidden as soon as any reply arrives, before either SDK is started.
                        hideProgress();

                        int code = json.get("code").getAsInt();
                        if (code == 200) {
                            if (payType == 1) {
                                JsonObject data = json.get("data").getAsJsonObject();
                                JsonObject config = data.get("config").getAsJsonObject();
                                startWechatPay(config);
                            } else if (payType == 2) {
                                JsonObject data = json.get("data").getAsJsonObject();
                                String payInfo = data.get("config").getAsString();
                                startAlipayPay(payInfo);
                            }
                        } else {
                            String message = json.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Copies seven fields from config into a PayReq and passes it to WeChat; the result arrives
     * later through payReceiver, not here. Gson's get returns null for a missing key, so the
     * following call throws, and the catch only prints the trace, leaving the screen as it is.
     */
    private void startWechatPay(JsonObject config) {
        try {
            PayReq req = new PayReq();
            req.appId = config.get("appid").getAsString();
            req.partnerId = config.get("partnerid").getAsString();
            req.prepayId = config.get("prepayid").getAsString();
            req.packageValue = config.get("package").getAsString();
            req.nonceStr = config.get("noncestr").getAsString();
            req.timeStamp = config.get("timestamp").getAsString();
            req.sign = config.get("sign").getAsString();
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAlipayPay(final String orderInfo) {
        // 支付宝 SDK 的支付调用会阻塞，放到后台线程执行
        Observable.just(1).map(new Function<Integer, Map>() {
            @Override
            public Map apply(Integer integer) {
                PayTask alipay = new PayTask(VipActivity.this);
                // The true argument is the SDK's flag for its own loading indicator; the call
                // returns the result as a map of strings.
                return alipay.payV2(orderInfo, true);
            }
        }).subscribeOn(SchedulerUtils.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Map>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Map result) {
                        // Only a resultStatus equal to "9000" leads to showPaySuccess; a missing
                        // status or any other value takes the else branch.
                        String resultStatus = (String) result.get("resultStatus");
                        if (resultStatus != null && resultStatus.equals("9000")) {
                            showToast("");
                            showPaySuccess();
                        } else {
                            showToast("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving it out would leak the receiver after
        // the activity is destroyed.
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * Plain holder filled from one element of the data array in loadProducts. Every field is kept
     * as the string the server sent, so prices are shown without any formatting.
     */
    private static class VipProduct {
        public String id;
        public String name;
        public String icon;
        public String price;
        public String originalPrice;
        public String discount;
    }
}
