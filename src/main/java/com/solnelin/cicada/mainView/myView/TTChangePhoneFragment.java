/*
 * Shows the user's bound phone number (masked) and asks them to type a phone number, then moves to
 * the next step of the change-phone flow. initView inflates and binds the layout and creates the
 * two follow-up fragments. It then reads the "currentphone" and "TYPE" arguments and wires the
 * input so that editing hides the error line and recolours the continue button. Tapping continue
 * checks the typed number and, depending on TYPE, swaps one follow-up fragment into
 * setphonepwdactivity_container and adds it to the back stack. Pressing back finishes the whole
 * activity instead of popping fragments.
 */
package com.solnelin.cicada.mainView.myView;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBackHandledFragment;
import com.solnelin.cicada.tools.TTTools;
import com.solnelin.cicada.tools.TTUmengTools;
import com.solnelin.cicada.utils.TTStringUtil;

public class TTChangePhoneFragment extends TTBackHandledFragment{
    private static final String TAG = "TTChangePhoneFragment";
    @BindView(R.id.changephoneframelayout_currentphone_tv)
    TextView changephoneframelayoutCurrentphoneTv;
    @BindView(R.id.changephoneframelayout_phone_et)
    EditText changephoneframelayoutPhoneEt;
    @BindView(R.id.changephoneframelayout_continue_btn)
    Button changephoneframelayoutContinueBtn;
    @BindView(R.id.changephoneframelayout_notice_tv)
    TextView changephoneframelayoutNoticeTv;
    @BindView(R.id.changephoneframelayout_layout)
    RelativeLayout changephoneframelayoutLayout;

    /**
     * Holds the inflated layout that initView returns to the base fragment.
     */
    private View rootView;//缓存Fragment view

    /**
     * Both follow-up fragments are created anew each time initView runs, and are reused for every
     * continue tap while this view lives.
     */
    private TTChangePhoneSendCodeFragment sendCodeFragment;
    private TTChangePwdInputCodeFragment changePwdInputCodeFragment;
    private Rect layoutRect = new Rect();

    /**
     * Bound number from the arguments; null when the caller passed none, which hides the
     * current-number line and skips the match check on continue.
     */
    private String currentPhone;
    /**
     * Chooses the follow-up screen in onClick; only "1", "3" and "4" navigate, and any other value
     * does nothing after the input passes its checks.
     */
    private String jumpType;

    public TTChangePhoneFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.framelayout_changephone, null);
        // Binding must come before initView() below, which uses the bound fields.
        ButterKnife.bind(this,rootView);
        sendCodeFragment = new TTChangePhoneSendCodeFragment();
        changePwdInputCodeFragment = new TTChangePwdInputCodeFragment();
        // initData runs before initView so that currentPhone is already set when the label is
        // filled.
        initData();
        initView();
        return rootView;
    }

    private void initData() {
        // Reads the values the launching code put in the arguments; a key that is absent yields
        // null.
        Bundle bundle = getArguments();
        currentPhone = bundle.getString("currentphone");
        jumpType = bundle.getString("TYPE");
    }

    private void initView() {
        if (currentPhone != null) {
            changephoneframelayoutCurrentphoneTv.setText("当前绑定手机号为" + TTTools.hidePhoneNumber(currentPhone));
        } else {
            changephoneframelayoutCurrentphoneTv.setVisibility(View.GONE);
        }
        // Any edit hides the error line, and the continue button keeps the active background only
        // while the field is non-empty.
        changephoneframelayoutPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changephoneframelayoutNoticeTv.setVisibility(View.GONE);
                if (s.length() != 0) {
                    changephoneframelayoutContinueBtn.setBackgroundResource(R.drawable.myfragment_login_btn);
                } else {
                    changephoneframelayoutContinueBtn.setBackgroundResource(R.drawable.invationcode_btn_noinput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Posting defers the work until the layout has been measured and placed, so
        // getGlobalVisibleRect fills layoutRect with its real on-screen bounds before they are
        // handed to the keyboard helper.
        changephoneframelayoutLayout.post(new Runnable() {
            @Override
            public void run() {
                changephoneframelayoutLayout.getGlobalVisibleRect(layoutRect);
                TTTools.showInputManager(changephoneframelayoutLayout, changephoneframelayoutPhoneEt, layoutRect, getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's start and end to the analytics session helper, keyed by TAG.
        TTUmengTools.umengSessionOnResume(getActivity(), TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        TTUmengTools.umengSessionOnPause(getActivity(), TAG);
    }

    @OnClick({R.id.changephoneframelayout_continue_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changephoneframelayout_continue_btn:
                //下一步
                String inputPhone = changephoneframelayoutPhoneEt.getText().toString().trim();
                // When a bound number exists, the trimmed input must equal it exactly. An empty
                // field then fails equals and shows the mismatch message rather than the
                // empty-field one. The empty and format checks only apply when there is no bound
                // number or the input matches it.
                if (currentPhone == null || inputPhone.equals(currentPhone)) {
                    if (inputPhone.isEmpty()) {
                        noticeTvShow("请输入手机号！");
                    } else if (!TTStringUtil.checkPhone(inputPhone)) {
                        noticeTvShow("手机号格式错误！");
                    } else {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        // TYPE "1" opens the send-code screen with no arguments. "3" passes the
                        // bound number to the input-code screen, while "4" passes the typed number
                        // plus TYPE. Each transaction is added to the back stack under "tag".
                        switch (jumpType){
                            case "1":
                                transaction.replace(R.id.setphonepwdactivity_container, sendCodeFragment);
                                transaction.addToBackStack("tag");
                                transaction.commit();
                                break;
                            case "3":
                                bundle.putString("currentphone", currentPhone);
                                changePwdInputCodeFragment.setArguments(bundle);
                                transaction.replace(R.id.setphonepwdactivity_container, changePwdInputCodeFragment);
                                transaction.addToBackStack("tag");
                                transaction.commit();
                                break;
                            case "4":
                                bundle.putString("currentphone", inputPhone);
                                bundle.putString("TYPE",jumpType);
                                changePwdInputCodeFragment.setArguments(bundle);
                                transaction.replace(R.id.setphonepwdactivity_container, changePwdInputCodeFragment);
                                transaction.addToBackStack("tag");
                                transaction.commit();
                                break;
                        }
                    }
                } else {
                    noticeTvShow("手机号与当前绑定号码不一致！");
                }
                break;
        }
    }

    /**
     * Makes the error line visible with the given message; the text watcher hides it again on the
     * next edit.
     */
    private void noticeTvShow(String notice) {
        changephoneframelayoutNoticeTv.setVisibility(View.VISIBLE);
        changephoneframelayoutNoticeTv.setText(notice);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the hosting activity rather than popping this fragment, and returning true
        // reports the press as handled.
        getActivity().finish();
        return true;
    }
}
