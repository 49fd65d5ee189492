/*
 * Binds the views of a TTPersonalDataActivity layout to that activity's fields with Butter Knife,
 * and clears them again. The constructor looks up ten view ids in source and stores each cast view
 * in the matching field of target. unbind sets the same fields back to null and drops target, so
 * each binding supports one unbind and a second call throws.
 */
package com.solnelin.cicada.mainView.myView;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTCircleImageView;
import com.solnelin.cicada.view.TTTitleBar;

public class TTPersonalDataActivity_ViewBinding<T extends TTPersonalDataActivity> implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws an exception naming the quoted field if an id is absent from
   * source or its view is not of the given class, so the layout must hold all ten views with these
   * types.
   */
  public TTPersonalDataActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.personalactivityHeaderImg = finder.findRequiredViewAsType(source, R.id.personalactivity_header_img, "field 'personalactivityHeaderImg'", TTCircleImageView.class);
    // Name, school, company, pro and email are bound as EditText, and sex, date and the infoper
    // line as TextView, so the activity's field types must accept these classes.
    target.personalactivityShownameTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showname_tv, "field 'personalactivityShownameTv'", EditText.class);
    target.personalactivityShowsexTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showsex_tv, "field 'personalactivityShowsexTv'", TextView.class);
    target.personalactivityShowdateTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showdate_tv, "field 'personalactivityShowdateTv'", TextView.class);
    target.personalactivityShowschoolTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showschool_tv, "field 'personalactivityShowschoolTv'", EditText.class);
    target.personalactivityShowcompanyTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showcompany_tv, "field 'personalactivityShowcompanyTv'", EditText.class);
    target.personalactivityShowproTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showpro_tv, "field 'personalactivityShowproTv'", EditText.class);
    target.personalactivityShowemailTv = finder.findRequiredViewAsType(source, R.id.personalactivity_showemail_tv, "field 'personalactivityShowemailTv'", EditText.class);
    target.personalactivityTitlebar = finder.findRequiredViewAsType(source, R.id.personalactivity_titlebar, "field 'personalactivityTitlebar'", TTTitleBar.class);
    target.personalactivityInfoperTv = finder.findRequiredViewAsType(source, R.id.personalactivity_infoper_tv, "field 'personalactivityInfoperTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personalactivityHeaderImg = null;
    target.personalactivityShownameTv = null;
    target.personalactivityShowsexTv = null;
    target.personalactivityShowdateTv = null;
    target.personalactivityShowschoolTv = null;
    target.personalactivityShowcompanyTv = null;
    target.personalactivityShowproTv = null;
    target.personalactivityShowemailTv = null;
    target.personalactivityTitlebar = null;
    target.personalactivityInfoperTv = null;

    this.target = null;
  }
}
