/*
 * Checks the WeChat login and image sharing paths. answerLogin sends a login answer through the
 * WeChat SDK's MMessageActV2 as WeChat would, which starts the app's entry activity by its alias
 * name. Phone then builds the real WXEntryActivity, which reports to the script or shows a toast
 * and finishes. The other tests check the intents the app sends to WeChat's package for a login
 * request and for an image share.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** WeChat: its answers reach WXEntryActivity through the alias, and the image share. */
@RunWith(RobolectricTestRunner.class)
public class WXTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat's answer to a login, sent the way WeChat sends it. */
    private void answerLogin(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, and the token entry is added as WeChat
        // adds it.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // The content carries this app's WeChat app id.
        args.content = "weixin://sendresp?appid=" + Constants.WXAPPID;
        MMessageActV2.send(app, args);
        // The looper runs so Phone builds the started activity and tears it down once it finishes.
        Phone.run(100);
    }

    @Test
    public void aLoginCodeReachesTheScript() {
        Phone.start();
        answerLogin(BaseResp.ErrCode.ERR_OK, "abc");
        // The intent names the wxapi class, which resolves to WXEntryActivity through
        // targetActivity, as Phone's step handles it.
        assertEquals("org.cocos2dx.javascript.wxapi.WXEntryActivity", Phone.startedActivities.get(0).getComponent().getClassName());
        assertEquals("WXManager.onWxLoginBack('abc')", Phone.scripts().get(0));
        // Null here means the entry activity finished and Phone destroyed it.
        assertNull(Phone.activity(WXEntryActivity.class));
    }

    @Test
    public void aCancelledLoginTellsThePlayer() {
        Phone.start();
        // A cancelled login carries no code; the player gets a toast and the script gets nothing.
        answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.scripts().isEmpty());
        assertNull(Phone.activity(WXEntryActivity.class));
    }

    @Test
    public void wxLoginAsksWeChatForTheUsersInfo() {
        Phone.start();
        WXManager.wxLogin();
        Phone.run(100);
        Intent intent = Phone.startedActivities.get(0);
        // The login request goes to WeChat's package; Phone records the intent without building
        // anything, since it does not resolve here.
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(intent.getExtras());
        // The request scope is read back from the intent extras with the SDK's own fromBundle.
        assertEquals("snsapi_userinfo", req.scope);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG bytes for the thumbnail
    public void shareImgSendsTheImageOrSaysItIsMissing() throws Exception {
        Phone.start();
        // SDCARD_ROOT is private, so reflection reads it; the test expects shareImg(2, "") to look
        // for test.png in that folder.
        Field root = WXManager.class.getDeclaredField("SDCARD_ROOT");
        root.setAccessible(true);
        File png = new File((String) root.get(null), "test.png");
        // Deleting the file first makes the missing-file case hold on every run.
        png.delete();
        WXManager.shareImg(2, "");
        // A missing file is reported by a toast that includes its full path.
        assertEquals("文件不存在 path = " + png.getPath(), ShadowToast.getTextOfLatestToast());
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 600 by 400 PNG is written, which the native graphics mode makes possible.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WXManager.shareImg(2, "");
        Phone.run(100);
        // The count stays at one: the successful share shows no toast beyond the earlier one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("com.tencent.mm", Phone.startedActivities.get(0).getComponent().getPackageName());
    }
}
