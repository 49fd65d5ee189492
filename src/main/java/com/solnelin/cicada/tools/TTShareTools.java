/*
 * Opens a share board for a web link offering WeChat, WeChat Moments, Sina and a custom copy
 * button, then acts on the user's choice. shareBoard stores the activity, share API, ShareAction
 * and URL in fields, which the board listener and result listener read later, so shareBoard must
 * run before either fires. The copy button puts the URL on the clipboard. A platform choice first
 * checks that the client app is installed, then shares through the same ShareAction. Every outcome
 * is reported with a toast dialog.
 */
package com.solnelin.cicada.tools;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.solnelin.cicada.R;
import com.solnelin.cicada.mainView.findView.TTClassDetailsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class TTShareTools {

    /**
     * Overwritten on each shareBoard call; the listeners always use the values from the latest
     * call.
     */
    Activity shareActivity;
    ShareBoardConfig config;
    UMShareAPI umShareAPI;
    ShareAction shareAction;
    String shareUrl;

    public void shareBoard(final Activity activity , String shareUrl , String title , String image , String subject){

        web = new UMWeb(shareUrl);
        shareActivity = activity;
        umShareAPI = UMShareAPI.get(activity);
        web.setTitle(title);

        this.shareUrl = shareUrl;
        web.setThumb(new UMImage(new TTClassDetailsActivity(), "https://images.example/Icon/cicadaIcon.png"));
        web.setDescription(subject);

        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);//分享板的位置

        config.setMenuItemBackgroundColor(ShareBoardConfig.BG_SHAPE_NONE);
        config.setTitleText("分享");//一级分享界面的标题
        config.setTitleTextColor(Color.parseColor("#ffffff"));//一级分享界面的标题的颜色
        config.setMenuItemTextColor(Color.parseColor("#ffffff"));//一级分享界面的item的字体颜色
        config.setCancelButtonVisibility(false);//是否显示一级分享界面底部取消按钮

        config.setShareboardBackgroundColor(Color.parseColor("#251f44"));//一级分享界面背景色
        config.setIndicatorVisibility(false);

        shareAction = new ShareAction(shareActivity);
        // The custom button's keyword "share_fuzhi" is what the board listener matches to
        // recognise the copy action.
        shareAction.withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .addButton("share_fuzhi","share_fuzhi","umeng_socialize_more","umeng_socialize_more")
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);

    }

    /**
     * Initialised when the instance is constructed, so it already exists when shareBoard passes it
     * to the ShareAction.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // Custom buttons arrive with a null SHARE_MEDIA, so they are told apart by their
            // keyword instead.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("share_fuzhi")) {
                    // Copies the stored shareUrl, the link itself, rather than the title or
                    // description.
                    ClipboardManager cm = (ClipboardManager) shareActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(shareUrl);
                    TTTools.dialogToast(shareActivity, R.mipmap.positive, "复制成功", "已复制到剪贴板");
                }
            } else {


                // Only gates on installation: a missing client shows a failure toast and returns
                // before sharing, while any other platform goes straight on to share.
                switch (share_media) {
                    case SINA:
                        if (!umShareAPI.isInstall(shareActivity, SHARE_MEDIA.SINA)) {
                            TTTools.dialogToast(shareActivity, R.mipmap.reminder, "分享失败", "您还未安装新浪！");
                            return;
                        }
                        break;
                    case WEIXIN:
                        if (!umShareAPI.isInstall(shareActivity, SHARE_MEDIA.WEIXIN)) {
                            TTTools.dialogToast(shareActivity, R.mipmap.reminder, "分享失败", "您还未安装微信！");
                            return;
                        }
                        break;
                    case WEIXIN_CIRCLE:
                        if (!umShareAPI.isInstall(shareActivity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            TTTools.dialogToast(shareActivity, R.mipmap.reminder, "分享失败", "您还未安装微信！");
                            return;
                        }
                        break;
                }

                // Reuses the ShareAction built in shareBoard, so the UMWeb attached there is what
                // gets shared to the tapped platform.
                shareAction.setCallback(umShareListener).setPlatform(share_media).share();


            }
        }
    };


    /**
     * onResult, onError and onCancel each show a toast dialog on shareActivity; onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);

            TTTools.dialogToast(shareActivity, R.mipmap.positive, "分享成功", "已成功分享给您的好友");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            TTTools.dialogToast(shareActivity, R.mipmap.error, "分享失败", "分享失败，请检查网络");
            // Guards getMessage against a null Throwable.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            TTTools.dialogToast(shareActivity, R.mipmap.reminder, "分享失败", "您取消了分享");

        }
    };
    /**
     * Set by shareBoard before shareAction.withMedia reads it.
     */
    UMWeb web ;

}
