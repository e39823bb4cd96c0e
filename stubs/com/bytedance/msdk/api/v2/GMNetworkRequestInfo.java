// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
}
