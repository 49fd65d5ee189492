// Stand-in for the Umeng share SDK's UMShareAPI: no sign-in service here, so sign-in is cancelled unless a test gave an account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static Map<String, String> testAccount;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    // For tests only: the profile the next sign-ins complete with (keys such as openid, name, iconurl, gender); null = cancelled.
    public static void setTestAccount(Map<String, String> data) {
        testAccount = data;
    }

    // True when the platform's own app is installed, as the real SDK checks.
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Both callbacks run before this returns; the real SDK answers later, after the platform
        // app has replied.
        listener.onStart(platform);
        if (testAccount == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<String, String>(testAccount));
        }
    }

    /**
     * Does nothing, since no sign-in result comes back through an activity here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
