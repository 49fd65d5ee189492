/*
 * Collects feedback and posts it when the title bar's "发送" action fires. The feedback is three
 * satisfaction ratings set with seek bars, a free-text suggestion and a contact. initListView must
 * run in onCreate before any submit, because it creates array_seekbar and wires the adapter
 * callback that fills it. A separate tap copies a fixed text to the clipboard.
 */
package com.solnelin.cicada.mainView.myView;

import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseActivity;
import com.solnelin.cicada.common.network.TTUrlConstants;
import com.solnelin.cicada.listener.CommonIntInterface;
import com.solnelin.cicada.listener.TTPostCommonCallback;
import com.solnelin.cicada.mainView.myView.adapter.TTAdviceSeekBarAdapter;
import com.solnelin.cicada.tools.TTBottomVirtualkey;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.view.TTWithScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈
 */

public class TTAdviceActivity extends TTBaseActivity {

    private static final String TAG = "TTAdviceActivity";

    private View headerView;        //自定义ListView头布局
    private TTAdviceSeekBarAdapter adapter;     //自定义的调整拖动条的listview适配器
    /**
     * Three slots: 0 is visual style, 1 is ease of use, 2 is course content. 0 means unrated, and
     * ratings run from 1 to 5.
     */
    private int[] array_seekbar;        //保存拖动条的值

    @BindView(R.id.wslv_aSeekbar)
    TTWithScrollListView wslvASeekbar;
    @BindView(R.id.et_aAdvice)
    EditText etAAdvice;     //意见反馈输入框
    @BindView(R.id.et_aContact)
    EditText etAContact;    //联系方式输入框

    @Override
    protected void titleBarRightAction() {

        // Checks run in order: every rating must be nonzero, then the suggestion, then the
        // contact. The first failure shows a dialog and stops. Inputs are trimmed, so
        // whitespace-only text counts as empty.
        for (int i = 0; i < array_seekbar.length; i++) {
            if (array_seekbar[i] == 0) {
                dialogToast(this, R.mipmap.reminder, "提示", "请将满意度选择完整");
                return;
            }
        }

        if (etAAdvice.getText().toString().trim().isEmpty()) {
            dialogToast(this, R.mipmap.reminder, "提示", "请写下你的建议");
        } else if (etAContact.getText().toString().trim().isEmpty()) {
            dialogToast(this, R.mipmap.reminder, "提示", "请写下你的联系方式");
        } else {
            RequestParams param = TTUrlConstants.getRequestParams("https://api.learning-app.example/cicadaApi/suggestion/addsuggestion");
            param.addParameter("token", mGlobalCache.getCache("token"));
            param.addParameter("suggestion", etAAdvice.getText().toString().trim());
            param.addParameter("phone", etAContact.getText().toString().trim());
            param.addParameter("visualstyle", array_seekbar[0]);
            param.addParameter("easeofuse", array_seekbar[1]);
            param.addParameter("coursecontent", array_seekbar[2]);
            // Example: a model "ABC" on release "10" is sent as "型号:ABC_系统版本:10".
            param.addParameter("phonemodel", "型号:" + Build.MODEL + "_系统版本:" + Build.VERSION.RELEASE);

            x.http().post(param, new TTPostCommonCallback(this) {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int status = object.getInt("status");
                        // On success the screen closes. Any other status goes to
                        // TTUrlConstants.netWorkStatus together with the cache and alarm tools.
                        if (status == 200) {
                            dialogToast(TTAdviceActivity.this, R.mipmap.positive, "提交成功", "我们已收到您的反馈");
                            finish();
                        } else {
                            TTUrlConstants.netWorkStatus(status, TTAdviceActivity.this, mGlobalCache, alarmTools);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttadvice);
        TTBottomVirtualkey.assistActivity(this, findViewById(android.R.id.content));
        ButterKnife.bind(this);
        initTitleBar(R.id.adviceactivity_titlebar, "意见反馈", "发送");

        initListView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TTUmengTools.umengSessionOnResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(this, TAG);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.adviceactivity_listview_headerview, null);

        // Created here with all zeros, so a fresh screen counts as fully unrated until every seek
        // bar has been moved.
        array_seekbar = new int[3];

        adapter = new TTAdviceSeekBarAdapter(this);
        adapter.setSeekbarCB(new CommonIntInterface() {
            @Override
            public void setCommonCallback(int... arg) {
                // The callback expects at least two values: arg[0] is the row index into
                // array_seekbar and arg[1] is that row's seek bar progress.
                List<Integer> list = new ArrayList<>();
                for (int i : arg) {
                    list.add(i);
                }

                // Progress in steps of 60 maps to a rating: 0→0, 60→1 and so on up to 300→5.
                // Example: row 2 at 180 sets array_seekbar[2] to 3, which is sent as
                // coursecontent=3. Any other progress leaves the slot unchanged.
                switch (list.get(1)) {
                    case 0:
                        array_seekbar[list.get(0)] = 0;
                        break;
                    case 60:
                        array_seekbar[list.get(0)] = 1;
                        break;
                    case 120:
                        array_seekbar[list.get(0)] = 2;
                        break;
                    case 180:
                        array_seekbar[list.get(0)] = 3;
                        break;
                    case 240:
                        array_seekbar[list.get(0)] = 4;
                        break;
                    case 300:
                        array_seekbar[list.get(0)] = 5;
                        break;
                    default:
                        break;
                }
            }
        });

        // The header is added before setAdapter, which older ListView versions require.
        wslvASeekbar.addHeaderView(headerView);
        wslvASeekbar.setAdapter(adapter);
    }

    @OnClick(R.id.adviceactivity_copyqq_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adviceactivity_copyqq_tv:
                ClipboardManager myClipboard;
                // Puts the fixed text on the system clipboard and confirms with a dialog.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text = "100000001";
                myClipboard.setText(text);
                TTTools.dialogToast(this, R.mipmap.positive, "复制成功", "已复制到剪贴板");
                break;
        }
    }
}
