/*
 * onCreate reads the static fields once, so they must be set before the activity starts; later
 * changes only reach the next start.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The feedback page: shows title and opens url in a WebView, posting openParams as the form body
 * when there is one. The three are set by Utility.openKefu before it starts this activity.
 */
public class TuXiaoChaoFeedbackActivity extends Activity {
    public static String url;
    public static String title;
    public static String openParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);
        WebView webView = new WebView(this);
        // JavaScript is on for the page. The plain WebViewClient keeps link clicks loading inside
        // this WebView instead of handing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with a weight of 1 gives the WebView all the space below the title.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // TextUtils.isEmpty treats null and an empty string alike, so either one gives a plain GET
        // of url.
        if (TextUtils.isEmpty(openParams)) {
            webView.loadUrl(url);
        } else {
            // getBytes uses the platform default charset, which is UTF-8 on Android, for the POST
            // body.
            webView.postUrl(url, openParams.getBytes());
        }
    }
}
