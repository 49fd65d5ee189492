/*
 * Receives the WeChat payment result when the WeChat app returns to this activity. onCreate
 * creates and registers the API object, then hands the launching intent to it so it can call back
 * onResp on this handler. onResp shows a dialog for each known outcome and closes the activity.
 */
package com.solnelin.cicada.wxapi;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;

public class WXPayEntryActivity extends TTBaseActivity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@Override
    public void onReq(BaseReq baseReq) {

    }

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay command type
		if (resp.getType() == 5) {
            // Success also refreshes the user info so the purchase shows up; unknown codes show no
            // dialog but still finish.
            switch (resp.errCode) {
                case -2:
                    dialogToast(this, R.mipmap.reminder, "支付取消", "您取消了支付");
                    break;
                case -1:
                    dialogToast(this, R.mipmap.error, "支付错误", "支付错误，请检查网络");
                    break;
                case 0:
                    dialogToast(this, R.mipmap.positive, "支付成功", "购买成功，快去学习吧");

                    getUserInfo(this);
                    break;
                default:
                    break;
            }
            // Only pay responses finish the activity; other response types leave it open.
            finish();
        }
    }
}
