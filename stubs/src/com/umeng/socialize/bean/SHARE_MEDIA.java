// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms the app shares to or signs in with.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(name().toLowerCase(Locale.US), showWord, this);
    }
}
