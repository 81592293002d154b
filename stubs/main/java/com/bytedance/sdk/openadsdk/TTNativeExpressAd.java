package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for a CSJ express (banner) ad (the SDK can't be had). Its view is blank, of the size the
 * slot asked for; once the view is on screen the listener hears rendered and shown. Nobody can
 * click or dislike a blank view, so those callbacks never come.
 */
public class TTNativeExpressAd {
    private final MediationBaseManager mediationManager = new MediationBaseManager();
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, int width, int height) {
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, so no dislike menu exists; the CSJ SDK registers this callback.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /**
     * The posted report runs when the view is attached to a window.
     */
    public View getExpressAdView() {
        view.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                listener.onAdShow(view, 1);
            }
        });
        return view;
    }

    /**
     * Takes the banner off the screen.
     */
    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
