// Stand-in for ByteDance's security SDK (not served by any registry; see README): its device id,
// made up once per process and the same after.
package com.bytedance.mobsecBiz.metasec.ml;

import java.util.UUID;

public class d {
    private static String deviceId;

    public static synchronized String a() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
