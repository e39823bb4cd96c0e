package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketUtils {

    /**
     * Filled once by getShopPackage. Keys are lower-case brand strings and values are store
     * package names.
     */
    private static Map<String, String> shopPackage;

    /**
     * Returns the package of each activity that answers MAIN with the app-market category, in
     * query order. A package with several such activities appears once per activity, and a null
     * context or no match gives an empty list.
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return pkgs;
        }
        int size = infos.size();
        String pkg;
        for (int i = 0; i < size; i++) {
            // The name is reset for each entry, so a failed lookup leaves it empty and the isEmpty
            // check skips it instead of adding the previous package again.
            pkg = "";
            try {
                pkg = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pkg)) {
                pkgs.add(pkg);
            }
        }
        return pkgs;
    }

    /**
     * 过滤出已经手机里面已安装的包名
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> pkgs) {
        // Input order and duplicates are kept: each entry of pkgs is added once per occurrence
        // when a matching installed package is found, so ["a","a"] with "a" installed gives
        // ["a","a"].
        ArrayList<String> installedPkgs = new ArrayList<>();
        if (context == null || pkgs == null || pkgs.size() == 0) {
            return installedPkgs;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        int packageSize = packages.size();
        int pkgSize = pkgs.size();
        String pkg0;
        String pkg1;
        for (int i = 0; i < pkgSize; i++) {
            for (int j = 0; j < packageSize; j++) {
                pkg0 = pkgs.get(i);
                pkg1 = "";
                try {
                    pkg1 = packages.get(j).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pkg1) && pkg1.equals(pkg0)) {
                    installedPkgs.add(pkg1);
                    break;
                }
            }
        }
        return installedPkgs;
    }


    /**
     * 判断两个字符串忽略大小写是否相等
     */
    public static boolean ignoreCaseEquals(String str1, String str2) {
        // Two nulls count as equal, and a null against a non-null gives false in either order.
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equalsIgnoreCase(str2);
    }


    /**
     * 获取当前系统品牌
     */
    public static String getSystemModel() {
        return Build.BRAND;
    }

    /**
     * The name must match an installed package name exactly, including case. A null list from the
     * PackageManager gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    //跳转应用市场详情页
    public static void launchAppDetail(Context mContext) {
        try {
            if (TextUtils.isEmpty(mContext.getPackageName())) {
                return;
            }
            String marketPkg = getShopPackage();
            if (TextUtils.isEmpty(marketPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPkg);
            // NEW_TASK lets the store be started even when mContext is not an Activity. Any
            // failure, such as no activity handling the intent, ends in the catch block, so the
            // caller gets no signal.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getShopPackage() {

        // The brand is lower-cased to match the keys. A brand of "Xiaomi" becomes "xiaomi" and
        // selects that entry, while an unlisted brand returns the "yingyongbao" value, so the
        // result is never empty.
        String model = getSystemModel().toLowerCase();
        if (shopPackage == null) {
            shopPackage = new HashMap<>();
            shopPackage.put("oppo", "com.oppo.market");
            shopPackage.put("vivo", "com.bbk.appstore");
            shopPackage.put("huawei", "com.huawei.appmarket");
            shopPackage.put("meizu", "com.meizu.mstore");
            shopPackage.put("xiaomi", "com.xiaomi.market");
            shopPackage.put("360", "com.qihoo.appstore");
            shopPackage.put("yingyongbao", "com.tencent.android.qqdownloader");
        }
        if (TextUtils.isEmpty(shopPackage.get(model))) {
            return shopPackage.get("yingyongbao");
        } else {
            return shopPackage.get(model);
        }

    }


}
