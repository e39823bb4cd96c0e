// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();
    void onSelected(int position, String reason);
    void onCancel();
    void onRefuse();
}
