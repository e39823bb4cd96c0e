// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    /**
     * Both ids are dropped in this stub; the SDK keeps them for its fallback request.
     */
    public PangleNetworkRequestInfo(String appId, String slotId) {
    }
}
