/*
 * Shows a grid of unlock options (a single course paid in coins, or a monthly or yearly
 * membership), keeps the chosen option and payment method in shared fields, and starts the
 * matching payment when the pay button is pressed. initListView builds the options from the "from"
 * extra and, once the grid is laid out, highlights the first item and fills the fields to match
 * it. Grid taps go through transfer and switchFrom, and the bottom dialog lets the user change
 * pay_type afterwards. The pay button dispatches on pay_type to zhibiPay, payWeixin or aliPay;
 * each posts detail, money and status to the server and reacts to the JSON status. The Alipay SDK
 * call runs on a worker thread and reports back to mHandler on the main thread.
 */
package com.solnelin.cicada.mainView.studyView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.animation.SpringAnimation;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.studyView.adapter.TTClassUnlockAdapter;
import com.solnelin.cicada.model.TTClassUnlockBean;
import com.solnelin.cicada.model.TTPayResult;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.user.TTCurrentUserManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TTClassUnlockActivity extends TTBaseActivity implements View.OnClickListener {
    private static final String TAG = "TTClassUnlockActivity";
    private GridView classunlockactivityListview;
    private Button classunlockactivityPayBtn;
    private TTClassUnlockAdapter adapter;
    /**
     * The size of this list (3 or 2) is the only record of which mode is active; switchFrom and
     * onClick both test list.size() == 3 to decide what a grid position or a dialog choice means.
     */
    private List<TTClassUnlockBean> list;
    private ImageButton classunlockactivityPaymentImg;
    private TextView classunlockactivityMoneyTv;
    private Dialog paymentDialog;
    /**
     * Order description, sent as "detail" to the WeChat order request and as both "body" and
     * "subject" to the Alipay one.
     */
    private String detail;
    /**
     * Price shared by all payment paths: payWeixin sends (int)money as total_fee, aliPay sends
     * money / 100, zhibiPay sends (int)money. For example, 600 is shown as ¥ 6.0, and the coin
     * option uses 300.
     */
    private double money;
    private String from;
    private View paymentView;
    /**
     * Rows of the dialog layout inflated in initView; they exist and have listeners before the
     * dialog itself is first built.
     */
    private RelativeLayout zhibi;
    private RelativeLayout wechat;
    private RelativeLayout alipay;
    /**
     * Last tapped grid position, 0 until a tap. Only the dialog's WeChat and Alipay handlers read
     * it, to tell whether the single-course option is the one selected.
     */
    private int number;
    private RelativeLayout cancle;
    private String payText;
    /**
     * Divider in the payment dialog, always shown or hidden together with the coin row.
     */
    private View view;
    @Override
    protected void titleBarRightAction() {

    }
    //弹簧动画
    private float STIFFNESS = 1500.0f;//刚度
    /**
     * Both spring constants are applied to the X and Y scale springs in springAnimation; a ratio
     * of 0.2 is well under 1, so the image overshoots and bounces before it settles.
     */
    private float DAMPING_RATIO = 0.2f;//阻尼
    private int course_id;
    private ImageView classunlockactivityCancleImg;
    /**
     * Order type sent as "status" and passed to payWeixin/aliPay as type: 2 for the single course,
     * 1 for a membership. type == 1 selects the month/year attach suffix, and any other value
     * selects course_id.
     */
    private int status;
    /**
     * 0 = coins, 1 = WeChat, 2 = Alipay. The pay button switches on this value, so any other value
     * makes the button do nothing.
     */
    private int pay_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttclass_unlock);

        // The WeChat API object must be created and registered here, before payWeixin's callback
        // calls api.sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // initData must run before initListView, which reads from; initView must also come first,
        // because initListView toggles the zhibi and view rows it finds.
        initData();
        initView();
        initListView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng session for this screen under TAG; onPause ends it.
        TTUmengTools.umengSessionOnResume(this,TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this,TAG);
    }
    /**
     * 获取数据
     */
    private void initData() {
        // A missing extra becomes "", so from.equals in initListView never runs on null.
        from = getIntent().getStringExtra("from") != null ? getIntent().getStringExtra("from") : "";
        // Defaults to -1 when the extra is absent; the value is sent unchanged to the server in
        // zhibiPay and in the course attach string.
        course_id = getIntent().getIntExtra("course_id",-1);
    }
    /**
     * 初始化view
     */
    private void initView() {
        classunlockactivityListview = (GridView) findViewById(R.id.classunlockactivity_listview);
        classunlockactivityPayBtn = (Button) findViewById(R.id.classunlockactivity_pay_btn);
        classunlockactivityPaymentImg = (ImageButton) findViewById(R.id.classunlockactivity_payment_tv);
        classunlockactivityMoneyTv = (TextView) findViewById(R.id.classunlockactivity_money_tv);
        classunlockactivityCancleImg= (ImageView) findViewById(R.id.classunlockactivity_cancle_img);
        // Inflated once with no parent so its rows can be looked up and wired now;
        // showPayMentDialog later uses this same view as the dialog content.
        paymentView = LayoutInflater.from(this).inflate(R.layout.dialog_payment,null);
        zhibi = (RelativeLayout) paymentView.findViewById(R.id.dialog_payment_zhibi);
        wechat = (RelativeLayout) paymentView.findViewById(R.id.dialog_payment_wechat);
        alipay = (RelativeLayout) paymentView.findViewById(R.id.dialog_payment_alipay);
        view = paymentView.findViewById(R.id.dialog_payment_line);
        cancle = (RelativeLayout) paymentView.findViewById(R.id.dialog_payment_cancle);
        classunlockactivityCancleImg.setOnClickListener(this);
        // pay_type and status are read when the button is clicked, so whichever of the initial
        // post, a grid tap or a dialog choice ran last decides the payment.
        classunlockactivityPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no default case, so an unexpected pay_type leaves the click without
                // effect.
                switch (pay_type){
                    case 0:
                        zhibiPay();
                        break;
                    case 1:
                        payWeixin(status);
                        break;
                    case 2:
                        aliPay(status);
                        break;
                }

            }
        });
        // Both the payment icon and the price text open the payment method dialog.
        classunlockactivityPaymentImg.setOnClickListener(this);
        classunlockactivityMoneyTv.setOnClickListener(this);
        zhibi.setOnClickListener(this);
        wechat.setOnClickListener(this);
        alipay.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        list = new ArrayList();
        // "frompersonal" gives two membership options with the coin row hidden. Any other value
        // puts the single-course coin option at position 0, which shifts the membership options to
        // positions 1 and 2.
        if (from.equals("frompersonal")) {
            zhibi.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            list.add(new TTClassUnlockBean(R.mipmap.vipmonthnor, "解锁全部课程", "¥ 6.0/月"));
            list.add(new TTClassUnlockBean(R.mipmap.vipyearnor, "解锁全部课程", "¥ 60.0/年"));
        }else{
            zhibi.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            list.add(new TTClassUnlockBean(R.mipmap.vipunlock, "解锁该课程", "฿ 300知币"));
            list.add(new TTClassUnlockBean(R.mipmap.vipmonthnor, "解锁全部课程", "¥ 6.0/月"));
            list.add(new TTClassUnlockBean(R.mipmap.vipyearnor, "解锁全部课程", "¥ 60.0/年"));
        }
        adapter = new TTClassUnlockAdapter(this, list);
        classunlockactivityListview.setAdapter(adapter);
        // Single choice mode alone does not recolor items; transfer and the post below do the
        // highlighting by hand.
        classunlockactivityListview.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        classunlockactivityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                transfer(view, position);


            }
        });
        // Posting defers this until after the grid's layout pass, so getChildAt(0) returns the
        // first item's view instead of null. It then fills the shared fields to match position 0,
        // so the user can pay without tapping an item.
        classunlockactivityListview.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                TextView tvText = (TextView) classunlockactivityListview.getChildAt(0).findViewById(R.id.classunlockactivity_listview_item_text);
                TextView tvMoney = (TextView) classunlockactivityListview.getChildAt(0).findViewById(R.id.classunlockactivity_listview_item_money);
                LinearLayout layout = (LinearLayout) classunlockactivityListview.getChildAt(0).findViewById(R.id.classunlockactivity_listview_item_layout);
                tvText.setTextColor(getResources().getColor(R.color.purpley));
                tvMoney.setTextColor(getResources().getColor(R.color.purpley));
                layout.setBackground(getResources().getDrawable(R.drawable.bg_click_focused));
                // Three items means the coin option is first: pay_type 0, status 2, money 300.
                // With two items the monthly membership is first: pay_type 1, status 1, money 600.
                if (list.size() == 3) {
                    classunlockactivityMoneyTv.setText("300知币(¥ 1.00)");
                    payText = "฿ 300";
                    money = 300;
                    detail = "示例课堂课程购买";
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.zhibipay);
                    status = 2;
                    pay_type = 0;
                }else {
                    classunlockactivityMoneyTv.setText("¥ 6.0");
                    payText = "¥ 6.0/月";
                    detail = "示例课堂月费会员购买";
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.wechatpay);
                    pay_type = 1;
                    status = 1;
                    money = 600;
                }
            }
        });
    }

    /**
     * listview点击事件
     *
     * @param view
     * @param position
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void transfer(View view, int position) {
        //点击动画效果
        springAnimation(view);

        // Looks the item views up inside the tapped view itself, not through the grid, so only
        // that cell is recolored directly.
        TextView tvText = (TextView) view.findViewById(R.id.classunlockactivity_listview_item_text);
        TextView tvMoney = (TextView) view.findViewById(R.id.classunlockactivity_listview_item_money);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.classunlockactivity_listview_item_layout);
        // Resets the adapter's recorded states for this position. The getters below then supply
        // its colors and background, and notifyDataSetChanged redraws the other cells from the
        // adapter.
        adapter.clearStates(position);//清楚选中状态记录
        // Stored before switchFrom so the dialog handlers can later tell which option is active.
        number = position;
        switchFrom(position);
        tvText.setTextColor(adapter.gettvTextStates(position));
        tvMoney.setTextColor(adapter.gettvMoneyStates(position));
        layout.setBackground(adapter.getlayoutStates(position));
        adapter.notifyDataSetChanged();
    }


    /**
     * Maps a grid position to price, label, icon, description and order type, using the list size
     * to tell the two layouts apart. For example, with three items, position 2 sets money 6000,
     * pay_type 1 and status 1, and aliPay would later send 60.0.
     */
    private void switchFrom(int position) {
        if (list.size() == 3) {
            // Only the course option (position 0) shows the coin row; picking a membership hides
            // it, because coins apply only to the single course.
            switch (position) {
                case 0:
                    zhibi.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    classunlockactivityMoneyTv.setText("300知币(¥ 1.00)");
                    payText = "฿ 300";
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.zhibipay);
                    detail ="示例课堂课程购买";
                    money = 300;
                    pay_type = 0;
                    status = 2;
                    break;
                case 1:
                    zhibi.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    classunlockactivityMoneyTv.setText("¥ 6.0");
                    payText = "¥ 6.0/月";
                    money = 600;
                    detail ="示例课堂月费会员购买";
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.wechatpay);
                    pay_type = 1;
                    status = 1;
                    break;
                case 2:
                    zhibi.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    classunlockactivityMoneyTv.setText("¥ 60.0");
                    payText = "¥ 60.0/年";
                    money = 6000;
                    detail ="示例课堂年费会员购买";
                    pay_type = 1;
                    status = 1;
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.wechatpay);
                    break;
            }
        } else {
            // In the two-item layout status is not set here; it keeps 1 from the initial post or
            // from a dialog choice.
            switch (position) {
                case 0:
                    classunlockactivityMoneyTv.setText("¥ 6.0");
                    payText = "¥ 6.0/月";
                    detail ="示例课堂月费会员购买";
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.wechatpay);
                    money = 600;
                    pay_type = 1;
                    break;
                case 1:
                    classunlockactivityMoneyTv.setText("¥ 60.0");
                    payText = "¥ 60.0/年";
                    detail ="示例课堂年费会员购买";
                    classunlockactivityPaymentImg.setImageResource(R.mipmap.wechatpay);
                    money = 6000;
                    pay_type = 1;
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing from the X image uses the same slide-down transition as the back key.
            case R.id.classunlockactivity_cancle_img:
                finish();
                overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_bottom_out);
                break;
            case R.id.classunlockactivity_payment_tv:
                showPayMentDialog();
                break;
            // Choosing coins resets money to 300 and the price text, but leaves status and detail
            // as the grid selection set them.
            case R.id.dialog_payment_zhibi:
                paymentDialog.dismiss();
                pay_type = 0;
                classunlockactivityPaymentImg.setImageResource(R.mipmap.zhibipay);
                classunlockactivityMoneyTv.setText("300知币(¥ 1.00)");
                money = 300;
                break;
            // In the three-item layout with the course option selected (number 0), switching to
            // cash reprices the course to 100, shown as ¥ 1.00, and sets status 2. For membership
            // positions the price is kept. In the two-item layout only status is forced to 1.
            case R.id.dialog_payment_wechat:
                paymentDialog.dismiss();
                pay_type = 1;
                classunlockactivityPaymentImg.setImageResource(R.mipmap.wechatpay);
                if (list.size() == 3){
                    if (number == 0){
                        classunlockactivityMoneyTv.setText("¥ 1.00");
                        money = 100;
                        status = 2;
                    }
                }else {
                    status = 1;
                }
                break;
            case R.id.dialog_payment_alipay:
                paymentDialog.dismiss();
                pay_type = 2;
                classunlockactivityPaymentImg.setImageResource(R.mipmap.alipay);
                if (list.size() == 3){
                    if (number == 0){
                        classunlockactivityMoneyTv.setText("¥ 1.00");
                        money = 100;
                        status = 2;
                    }
                }else {
                    status = 1;
                }
                break;
            case R.id.dialog_payment_cancle:
                paymentDialog.dismiss();
                break;
        }
    }

    private IWXAPI api;
    /**
     * The attach value is token + ":" + suffix. For type 1 the suffix is 1 when (int)money / 100
     * == 6 (600 → 6) and 12 otherwise (6000 → 60); for other types the suffix is course_id.
     */
    private void payWeixin(int type) {
        RequestParams requestParams = TTUrlConstants.getRequestParams("https://api.cicada.example/cicadaApi/pay/wxplaceorder");
        requestParams.addParameter("status",type);
        requestParams.addParameter("detail",detail);
        // total_fee is money truncated to int, e.g. 600 for the monthly membership or 100 for the
        // course paid in cash.
        requestParams.addParameter("total_fee",(int)money);
        if (type == 1 ){
            if ((int)money / 100 == 6){
                requestParams.addParameter("attach",mGlobalCache.getCache("token") + ":" + 1);
            }else{
                requestParams.addParameter("attach",mGlobalCache.getCache("token") + ":" + 12);
            }
        }else {
            requestParams.addParameter("attach",mGlobalCache.getCache("token") + ":"+ course_id);
        }

        // On status 200 this builds a PayReq from the server's data fields and hands it to the
        // WeChat app, then logs a purchase event. Any other status shows a failure dialog. A JSON
        // or key error is only printed, and the user sees nothing.
        x.http().post(requestParams, new TTPostCommonCallback(this) {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This local status shadows the field; it is the server's response code, not
                    // the order type.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String timestamp = data.getString("timestamp");
                        String sign = data.getString("sign");
                        String partnerid = data.getString("partnerid");
                        String noncestr = data.getString("noncestr");
                        String prepayid = data.getString("prepayid");
                        String packagename = data.getString("package");
                        String appid = data.getString("appid");
                        PayReq req = new PayReq();
                        req.appId = appid;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.packageValue = packagename;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        api.sendReq(req);//发起微信支付
                        if (type == 1){
                            // Here money / 100 is double division: 600 / 100 = 6.0 equals 6 and
                            // logs BuyMonthVIP, while 6000 gives 60.0 and logs BuyYearVIP.
                            if (money / 100 == 6){
                                HashMap<String, String> umengMap = new HashMap<String, String>();
                                umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                                umengMap.put("course_id",String.valueOf(course_id));
                                umengMap.put("pay_type","微信");
                                TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyMonthVIP",umengMap,1);
                            }else{
                                HashMap<String, String> umengMap = new HashMap<String, String>();
                                umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                                umengMap.put("course_id",String.valueOf(course_id));
                                umengMap.put("pay_type","微信");
                                TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyYearVIP",umengMap,1);
                            }
                        }else{
                            HashMap<String, String> umengMap = new HashMap<String, String>();
                            umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                            umengMap.put("course_id",String.valueOf(course_id));
                            umengMap.put("pay_type","微信");
                            TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyCourse",umengMap,1);
                        }
                    } else {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.error, "支付失败", "支付失败，请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Pays for the course with coins in one server call, so no SDK is involved. The response is
     * interpreted as 200 purchased, 10024 already owned, 10025 not enough coins, or a failure
     * dialog for anything else.
     */
    private void zhibiPay(){
        RequestParams requestParams = TTUrlConstants.getRequestParams("https://api.cicada.example/cicadaApi/pay/zbbuycourse");
        requestParams.addParameter("token",mGlobalCache.getCache("token"));
        requestParams.addParameter("course_id",course_id);
        // money is truncated to int and is 300 whenever the coin option or the dialog's coin row
        // set it last.
        requestParams.addParameter("money",(int)money);

        x.http().post(requestParams, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String s) {
                try{
                    JSONObject jsonObject  = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        dialogToast(TTClassUnlockActivity.this,R.mipmap.positive,"支付成功","购买成功，快去学习吧");
                        HashMap<String, String> umengMap = new HashMap<String, String>();
                        umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                        umengMap.put("course_id",String.valueOf(course_id));
                        umengMap.put("pay_type","知币支付");
                        // The last argument here is a random value in 0–9999, where the other
                        // purchase events pass 1.
                        TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyCourse",umengMap,(int)(Math.random()*10000));
                    }else if (status == 10024) {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.reminder, "购买提醒", "您已经购买了该课程");
                    } else if (status == 10025) {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.reminder, "购买提醒", "用户知币不足");
                    }else {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.error, "支付失败", "支付失败，请检查网络");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds the same attach string as payWeixin, then asks the server for a signed Alipay order
     * string.
     */
    private void aliPay(int type){
        RequestParams requestParams = TTUrlConstants.getRequestParams("https://api.cicada.example/cicadaApi/alipay/alipayplaceorder");
        requestParams.addParameter("status",type);
        requestParams.addParameter("body",detail);
        requestParams.addParameter("subject",detail);
        // total_amount is money / 100 as a double: 100 → 1.0, 600 → 6.0, 6000 → 60.0.
        requestParams.addParameter("total_amount",money / 100);
        if (type == 1 ){
            if ((int)money / 100 == 6){
                requestParams.addParameter("attach",mGlobalCache.getCache("token") + ":" + 1);
            }else{
                requestParams.addParameter("attach",mGlobalCache.getCache("token") + ":" + 12);
            }
        }else {
            requestParams.addParameter("attach",mGlobalCache.getCache("token") + ":"+ course_id);
        }
        x.http().post(requestParams, new TTPostCommonCallback(this) {
            @Override
            public void onSuccess(String s) {
                try{
                    JSONObject jsonObject  = new JSONObject(s);
                    final int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data  =  jsonObject.getJSONObject("data");
                        String param = data.getString("param");

                        // The order string arrives URL-encoded and is decoded as UTF-8 before use.
                        // payV2 returns at once, so the event below is logged before the payment
                        // has finished.
                        payV2(URLDecoder.decode(param, "UTF-8"));
                        // The month/year split uses double division as in payWeixin: money 600
                        // gives 6.0 and logs BuyMonthVIP.
                        if (type == 1){
                            if (money / 100 == 6){
                                HashMap<String, String> umengMap = new HashMap<String, String>();
                                umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                                umengMap.put("course_id",String.valueOf(course_id));
                                umengMap.put("pay_type","支付宝");
                                TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyMonthVIP",umengMap,1);
                            }else{
                                HashMap<String, String> umengMap = new HashMap<String, String>();
                                umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                                umengMap.put("course_id",String.valueOf(course_id));
                                umengMap.put("pay_type","支付宝");
                                TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyYearVIP",umengMap,1);
                            }
                        }else{
                            HashMap<String, String> umengMap = new HashMap<String, String>();
                            umengMap.put("userID",String.valueOf(TTCurrentUserManager.getCurrentUser().getUid()));
                            umengMap.put("course_id",String.valueOf(course_id));
                            umengMap.put("pay_type","支付宝");
                            TTUmengTools.umengOnCustomEvent(TTClassUnlockActivity.this,"BuyCourse",umengMap,1);
                        }
                    }else if (status == 10024) {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.reminder, "购买提醒", "您已经购买了该课程");
                    } else if (status == 10025) {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.reminder, "购买提醒", "用户知币不足");
                    }else {
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.error, "支付失败", "支付失败，请检查网络");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }



    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread with the activity, so handleMessage runs on the main thread,
     * where the dialogs can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map returned by PayTask.payV2 in payV2's worker
                    // thread; the cast is unchecked.
                    TTPayResult payResult = new TTPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success. On success, getUserInfo refreshes the current
                    // user so the new purchase is picked up; every other code shows the failure
                    // dialog.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        dialogToast(TTClassUnlockActivity.this,R.mipmap.positive,"支付成功","购买成功，快去学习吧");
                        TTBaseActivity.getUserInfo(TTClassUnlockActivity.this);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        dialogToast(TTClassUnlockActivity.this, R.mipmap.error, "支付失败", "支付失败,请检查网络");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


    /**
     * PayTask.payV2 blocks until the payment UI is left, so it runs on a new thread and its result
     * map is sent to mHandler with what = SDK_PAY_FLAG.
     */
    public void payV2(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TTClassUnlockActivity.this);
                // The true argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new thread is started for every payment, and nothing here keeps a reference to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * GridView item  控件的 弹簧  缩放动画
     *
     * @param view 动画执行的view
     */
    private void springAnimation(View view) {
        // Only the item's image is scaled, not the whole cell.
        final ImageView imgLogo = (ImageView) view.findViewById(R.id.classunlockactivity_listview_item_img);
        // Each spring is created with a target of 0.8 and then tuned before start, so both axes
        // shrink together with the same stiffness and damping.
        final SpringAnimation scaleXAnimation = new SpringAnimation(imgLogo, SpringAnimation.SCALE_X, 0.8f);
        final SpringAnimation scaleYAnimation = new SpringAnimation(imgLogo, SpringAnimation.SCALE_Y, 0.8f);
        scaleXAnimation.getSpring().setStiffness(STIFFNESS); //高弹
        scaleXAnimation.getSpring().setDampingRatio(DAMPING_RATIO);//阻尼
        scaleXAnimation.getSpring().setFinalPosition(0.8f); //固定参数
        scaleYAnimation.getSpring().setStiffness(STIFFNESS); //高弹
        scaleYAnimation.getSpring().setDampingRatio(DAMPING_RATIO);//阻尼
        scaleYAnimation.getSpring().setFinalPosition(0.8f); //固定参数
        scaleXAnimation.start();
        scaleYAnimation.start();
        // After 100 ms both springs are retargeted to 1 and restarted, so the image bounces back
        // to full size. The Handler uses the looper of the calling thread, the main thread when
        // reached from an item click.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // Moving the final position while the spring may still be running makes it head to
                // 1 from wherever it currently is.
                scaleXAnimation.getSpring().setFinalPosition(1f); //固定参数
                scaleYAnimation.getSpring().setFinalPosition(1f); //固定参数
                scaleXAnimation.start();
                scaleYAnimation.start();
            }
        }, 100);
    }
    /**
     * Builds the method-choice dialog only on first use, then reuses it, so the same paymentView
     * is never added to a second dialog.
     */
    private void showPayMentDialog(){
        //弹出支付方式选择框
        if (paymentDialog == null){
            paymentDialog = new Dialog(this, R.style.MyDialog);
            paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //注意：一定要放到setContentView（）  的前面 ，否则程序会报错
            paymentDialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
            paymentDialog.setContentView(paymentView);
        }

        // The window's gravity, animation, background and height are set again on every show.
        Window dialogWindow = paymentDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //显示在底部
        dialogWindow.setWindowAnimations(R.style.PayDialogAnimStyle); //设置弹出动画
        dialogWindow.setBackgroundDrawableResource(R.color.transparent_background); //设置对话框背景为透明



        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // measure(0, 0) passes unspecified specs for both sides, so the measured height is the
        // content's natural height, and that becomes the window height.
        paymentView.measure(0, 0);
        lp.height = paymentView.getMeasuredHeight();

        dialogWindow.setAttributes(lp);

        paymentDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The back key closes with the same slide-down transition as the close image.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }
}
