/*
 * Shows a placeholder notice screen whose title bar names the main tab currently selected in
 * TTMainActivity.WHICH_FRAGMENT. Tapping the notice image asks TTMainActivity.instance to show a
 * new fragment for the same tab index. Only indexes 0, 1 and 3 are handled; any other value leaves
 * the layout's title unchanged and makes the tap do nothing. Views are bound in initView and
 * unbound in onDestroyView, so that pairing must be kept.
 */
package com.solnelin.cicada.common.network;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseFragment;
import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.findView.TTFindFragment;
import com.solnelin.cicada.mainView.myView.TTMyFragment;
import com.solnelin.cicada.mainView.studyView.TTStudyFragment;
import com.solnelin.cicada.view.TTTitleBar;

public class TTNetWorkFragment extends TTBaseFragment {
	private static final String TAG = "TTNetWorkFragment";
	@BindView(R.id.network_notice_img)
	ImageView networkNoticeImg;
	@BindView(R.id.network_notice_titlebar)
	TTTitleBar networkNoticeTitlebar;

	Unbinder unbinder;
	private View rootView = null;

	@Override
	protected View initView(LayoutInflater inflater) {
		// Inflated with no parent, so the view is not attached here and is returned to the base
		// class.
		rootView = inflater.inflate(R.layout.network_notice_layout, null);
		unbinder = ButterKnife.bind(this, rootView);
		networkNoticeTitlebar = (TTTitleBar) rootView.findViewById(R.id.network_notice_titlebar);
		networkNoticeTitlebar.setImmersive(true);
		networkNoticeTitlebar.setTitleColor(getResources().getColor(R.color.charcoalGrey));
		// Example: WHICH_FRAGMENT 1 gives the title "学习"; a value of 2 falls to default and keeps
		// the layout's title.
		switch (TTMainActivity.WHICH_FRAGMENT){
			case 0:
				networkNoticeTitlebar.setTitle("发现");
				break;
			case 1:
				networkNoticeTitlebar.setTitle("学习");
				break;
			case 3:
				networkNoticeTitlebar.setTitle("我的");
				break;
			default:
				break;
		}
		return rootView;
	}

	@OnClick(R.id.network_notice_img)
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.network_notice_img :{
				// The index passed to showFragment matches the case value, so 0 reopens
				// TTFindFragment as tab 0.
				switch (TTMainActivity.WHICH_FRAGMENT){
					case 0:
						TTMainActivity.instance.showFragment(new TTFindFragment(),0);
						break;
					case 1:
						TTMainActivity.instance.showFragment(new TTStudyFragment(),1);
						break;
					case 3:
						TTMainActivity.instance.showFragment(new TTMyFragment(),3);
						break;
					default:
						break;
				}
				break;
			}
		}

	}

	@Override
	protected void titleBarRightAction() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound fields and the image's click listener; unbinding a second time throws
		// IllegalStateException.
		unbinder.unbind();
	}
}
