/*
 * Fixed values used across the game: the two app keys, the download notification title and two
 * drawable resource ids.
 */
package org.cocos2dx.javascript;

public class Constants {
    // Settings a real build fills in (see README).
    public static final String WXAPPID = "YOUR_WX_APP_ID";
    public static final String UMengAppkey = "YOUR_UMENG_APPKEY";

    // Title of the download notification.
    public static final String appName = "Game";

    // Images of the ongoing notification (notification_changzhu).
    public static int notific_icon = R.drawable.notific_icon;
    public static int notific_logo = R.drawable.notific_logo;
}
