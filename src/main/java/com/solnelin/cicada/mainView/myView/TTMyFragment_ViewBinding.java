/*
 * Looks up the fragment's views by resource id in the given source, stores them in the fragment's
 * fields, and routes clicks on ten of them to one shared onClick, so onClick must tell them apart
 * by view id. The constructor does all the binding in one pass and fails at the first id that is
 * missing or of the wrong type. Each clickable view is also kept in a private field, so unbind can
 * detach its listener, including the two views that have no fragment field. unbind may run once; a
 * second call throws.
 */
package com.solnelin.cicada.mainView.myView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTCircleImageView;
import com.solnelin.cicada.view.TTObservableScrollView;

/**
 * Binds the fields of TTMyFragment from its root view and sends the ten clickable views to onClick.
 */
public class TTMyFragment_ViewBinding<T extends TTMyFragment> implements Unbinder {
  /**
   * The bound object; unbind sets it to null at the very end, which is what makes a repeated
   * unbind throw.
   */
  protected T target;

  /**
   * These private copies of the clickable views exist only so unbind can remove their listeners.
   * They are non-null from the constructor until unbind, because findRequiredView never returns
   * null.
   */
  private View toplayoutView;

  private View signBtnView;

  private View centerlayoutView;

  private View contactLayoutView;

  private View discountLayoutView;

  private View questionLayoutView;

  private View invitionLayoutView;

  private View loginBtnView;

  private View buyvipLayoutView;

  private View targetLayoutView;

  /**
   * target is final so the anonymous listeners can capture it, and each listener therefore keeps
   * the target reachable until unbind detaches it. findRequiredView throws when the id is absent
   * from source, and the quoted description only feeds that error message.
   */
  public TTMyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.myfragment_toplayout, "field 'myfragmentToplayout' and method 'onClick'");
    // Assigned without a cast, so the field's type accepts any View; for typed fields below, the
    // same view goes through castView, which throws if the view is not the expected class.
    target.myfragmentToplayout = view;
    toplayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted back to the main thread. That gate is shared by all such listeners, so two
    // quick taps on different views give only one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check, and throws when the view is
    // absent or is not a TTCircleImageView; these display-only views get no listener.
    target.myfragmentHeaderImg = finder.findRequiredViewAsType(source, R.id.myfragment_header_img, "field 'myfragmentHeaderImg'", TTCircleImageView.class);
    target.myfragmentNameTv = finder.findRequiredViewAsType(source, R.id.myfragment_name_tv, "field 'myfragmentNameTv'", TextView.class);
    target.myfragmentTargetTv = finder.findRequiredViewAsType(source, R.id.myfragment_target_tv, "field 'myfragmentTargetTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.myfragment_sign_btn, "field 'myfragmentSignBtn' and method 'onClick'");
    // castView reuses the view already found for the listener instead of looking it up a second
    // time, and fails if that view is not a Button.
    target.myfragmentSignBtn = finder.castView(view, R.id.myfragment_sign_btn, "field 'myfragmentSignBtn'", Button.class);
    signBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myfragmentScrollview = finder.findRequiredViewAsType(source, R.id.myfragment_scrollview, "field 'myfragmentScrollview'", TTObservableScrollView.class);
    target.myfragmentMoneyTv = finder.findRequiredViewAsType(source, R.id.myfragment_money_tv, "field 'myfragmentMoneyTv'", TextView.class);
    target.myfragmentBuyvipNotice = finder.findRequiredViewAsType(source, R.id.myfragment_buyvip_notice, "field 'myfragmentBuyvipNotice'", TextView.class);
    target.myfragmentInvitionNotice = finder.findRequiredViewAsType(source, R.id.myfragment_invition_notice, "field 'myfragmentInvitionNotice'", TextView.class);
    target.myfragmentDiscountNotice = finder.findRequiredViewAsType(source, R.id.myfragment_discount_notice, "field 'myfragmentDiscountNotice'", TextView.class);
    // Like the top layout, this field takes the plain View without a cast.
    view = finder.findRequiredView(source, R.id.myfragment_centerlayout, "field 'myfragmentCenterlayout' and method 'onClick'");
    target.myfragmentCenterlayout = view;
    centerlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myfragment_contact_layout, "field 'myfragmentContactLayout' and method 'onClick'");
    target.myfragmentContactLayout = finder.castView(view, R.id.myfragment_contact_layout, "field 'myfragmentContactLayout'", LinearLayout.class);
    contactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myfragmentTargetTvone = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvone, "field 'myfragmentTargetTvone'", TextView.class);
    target.myfragmentTargetTvtwo = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvtwo, "field 'myfragmentTargetTvtwo'", TextView.class);
    target.myfragmentTargetTvthree = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvthree, "field 'myfragmentTargetTvthree'", TextView.class);
    target.myfragmentTargetTvfour = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvfour, "field 'myfragmentTargetTvfour'", TextView.class);
    target.myfragmentTargetTvfive = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvfive, "field 'myfragmentTargetTvfive'", TextView.class);
    target.myfragmentTargetTvsix = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvsix, "field 'myfragmentTargetTvsix'", TextView.class);
    target.myfragmentTargetTvseven = finder.findRequiredViewAsType(source, R.id.myfragment_target_tvseven, "field 'myfragmentTargetTvseven'", TextView.class);
    view = finder.findRequiredView(source, R.id.myfragment_discount_layout, "field 'myfragmentDiscountLayout' and method 'onClick'");
    target.myfragmentDiscountLayout = finder.castView(view, R.id.myfragment_discount_layout, "field 'myfragmentDiscountLayout'", LinearLayout.class);
    discountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myfragment_question_layout, "field 'myfragmentQuestionLayout' and method 'onClick'");
    target.myfragmentQuestionLayout = finder.castView(view, R.id.myfragment_question_layout, "field 'myfragmentQuestionLayout'", LinearLayout.class);
    questionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myfragment_invition_layout, "field 'myfragmentInvitionLayout' and method 'onClick'");
    target.myfragmentInvitionLayout = finder.castView(view, R.id.myfragment_invition_layout, "field 'myfragmentInvitionLayout'", LinearLayout.class);
    invitionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myfragmentChoosetargetTv = finder.findRequiredViewAsType(source, R.id.myfragment_choosetarget_tv, "field 'myfragmentChoosetargetTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.myfragment_login_btn, "field 'myfragmentLoginBtn' and method 'onClick'");
    target.myfragmentLoginBtn = finder.castView(view, R.id.myfragment_login_btn, "field 'myfragmentLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myfragmentLogin = finder.findRequiredViewAsType(source, R.id.myfragment_login, "field 'myfragmentLogin'", RelativeLayout.class);
    target.myfragmentIsvipImg = finder.findRequiredViewAsType(source, R.id.myfragment_isvip_img, "field 'myfragmentIsvipImg'", ImageView.class);
    // This id only wires the click: no fragment field receives the view, so buyvipLayoutView is
    // the only reference unbind has to it. The target layout below works the same way.
    view = finder.findRequiredView(source, R.id.myfragment_buyvip_layout, "method 'onClick'");
    buyvipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myfragment_target_layout, "method 'onClick'");
    targetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every fragment field first, then detaches each listener and drops the private view
   * references, and finally forgets the target. Afterwards the fragment holds no views, and the
   * views hold no listener that points back at it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Any unbind after the first fails fast here, instead of dereferencing view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myfragmentToplayout = null;
    target.myfragmentHeaderImg = null;
    target.myfragmentNameTv = null;
    target.myfragmentTargetTv = null;
    target.myfragmentSignBtn = null;
    target.myfragmentScrollview = null;
    target.myfragmentMoneyTv = null;
    target.myfragmentBuyvipNotice = null;
    target.myfragmentInvitionNotice = null;
    target.myfragmentDiscountNotice = null;
    target.myfragmentCenterlayout = null;
    target.myfragmentContactLayout = null;
    target.myfragmentTargetTvone = null;
    target.myfragmentTargetTvtwo = null;
    target.myfragmentTargetTvthree = null;
    target.myfragmentTargetTvfour = null;
    target.myfragmentTargetTvfive = null;
    target.myfragmentTargetTvsix = null;
    target.myfragmentTargetTvseven = null;
    target.myfragmentDiscountLayout = null;
    target.myfragmentQuestionLayout = null;
    target.myfragmentInvitionLayout = null;
    target.myfragmentChoosetargetTv = null;
    target.myfragmentLoginBtn = null;
    target.myfragmentLogin = null;
    target.myfragmentIsvipImg = null;

    // A null listener replaces the anonymous DebouncingOnClickListener, which holds target, so a
    // view that outlives the fragment no longer keeps the fragment reachable.
    toplayoutView.setOnClickListener(null);
    toplayoutView = null;
    signBtnView.setOnClickListener(null);
    signBtnView = null;
    centerlayoutView.setOnClickListener(null);
    centerlayoutView = null;
    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
    discountLayoutView.setOnClickListener(null);
    discountLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    invitionLayoutView.setOnClickListener(null);
    invitionLayoutView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    buyvipLayoutView.setOnClickListener(null);
    buyvipLayoutView = null;
    targetLayoutView.setOnClickListener(null);
    targetLayoutView = null;

    this.target = null;
  }
}
