// Stand-in for the phone maker's OAID service (no package serves it; see README): it makes up an
// id once and keeps it, as the phone keeps its OAID.
package com.msa.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class OaidService {
    public static String getOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("oaid_service", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        Log.i("OaidService", "oaid " + oaid);
        return oaid;
    }
}
