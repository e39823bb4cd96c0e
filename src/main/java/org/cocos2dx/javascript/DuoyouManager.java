/*
 * Keeps the OAID in a static string for other classes to read. It holds whatever the last init
 * call set.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.msa.oaid.OaidService;

public class DuoyouManager {
    public static String oaidStr = "";

    // Asks the phone maker's ID service for the OAID, once at start.
    public static void init(Context context) {
        oaidStr = OaidService.getOaid(context);
    }
}
