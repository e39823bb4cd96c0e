// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();
    void onAdShow();
    void onRenderFail(View view, String message, int code);
    void onRenderSuccess(float width, float height);
}
