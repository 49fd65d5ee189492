/*
 * Looks up each view the activity declares with @BindView, stores it in the activity's fields and
 * routes the study image's clicks to the activity's onClick; unbind undoes all of this. The
 * constructor fills every field in one pass, and unbind may run only once afterwards.
 */
package com.solnelin.cicada.mainView.findView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTObservableScrollView;
import com.solnelin.cicada.view.TTRatingBar;
import com.solnelin.cicada.view.TTTitleBar;

public class TTClassDetailsActivity_ViewBinding<T extends TTClassDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been cleared.
   */
  private View studyImgView;

  public TTClassDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.classdetailsactivityClassheaderImg = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_classheader_img, "field 'classdetailsactivityClassheaderImg'", ImageView.class);
    target.classdetailsactivityLevelTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_level_tv, "field 'classdetailsactivityLevelTv'", TextView.class);
    target.classdetailsactivityStarRb = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_star_rb, "field 'classdetailsactivityStarRb'", TTRatingBar.class);
    // The study image is found as a plain View first so the same reference can get the click
    // listener and be saved for unbind.
    view = finder.findRequiredView(source, R.id.classdetailsactivity_study_img, "field 'classdetailsactivityStudyImg' and method 'onClick'");
    target.classdetailsactivityStudyImg = finder.castView(view, R.id.classdetailsactivity_study_img, "field 'classdetailsactivityStudyImg'", ImageView.class);
    studyImgView = view;
    // DebouncingOnClickListener passes a click on only when no other debounced click is being
    // handled, so a rapid double tap does not start the study flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classdetailsactivityStudyTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_study_tv, "field 'classdetailsactivityStudyTv'", TextView.class);
    target.classdetailsactivityClassnameTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_classname_tv, "field 'classdetailsactivityClassnameTv'", TextView.class);
    target.classdetailsactivityTimeTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_time_tv, "field 'classdetailsactivityTimeTv'", TextView.class);
    target.classdetailsactivityPageTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_page_tv, "field 'classdetailsactivityPageTv'", TextView.class);
    target.classdetailsactivityIntroduceTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_introduce_tv, "field 'classdetailsactivityIntroduceTv'", TextView.class);
    target.classdetailsactivityUpdatetimeTv = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_updatetime_tv, "field 'classdetailsactivityUpdatetimeTv'", TextView.class);
    target.activityTtclassDetailsScollView = finder.findRequiredViewAsType(source, R.id.activity_ttclass_details, "field 'activityTtclassDetailsScollView'", TTObservableScrollView.class);
    target.classdetailsactivityTitlebar = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_titlebar, "field 'classdetailsactivityTitlebar'", TTTitleBar.class);
    target.classdetailsactivityDetailsLayout = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_details_layout, "field 'classdetailsactivityDetailsLayout'", RelativeLayout.class);
    target.classdetailsactivityLayout = finder.findRequiredViewAsType(source, R.id.classdetailsactivity_layout, "field 'classdetailsactivityLayout'", RelativeLayout.class);
    target.allclassactivityListviewItemFree = finder.findRequiredViewAsType(source, R.id.allclassactivity_listview_item_free, "field 'allclassactivityListviewItemFree'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity stop holding references to its views.
    target.classdetailsactivityClassheaderImg = null;
    target.classdetailsactivityLevelTv = null;
    target.classdetailsactivityStarRb = null;
    target.classdetailsactivityStudyImg = null;
    target.classdetailsactivityStudyTv = null;
    target.classdetailsactivityClassnameTv = null;
    target.classdetailsactivityTimeTv = null;
    target.classdetailsactivityPageTv = null;
    target.classdetailsactivityIntroduceTv = null;
    target.classdetailsactivityUpdatetimeTv = null;
    target.activityTtclassDetailsScollView = null;
    target.classdetailsactivityTitlebar = null;
    target.classdetailsactivityDetailsLayout = null;
    target.classdetailsactivityLayout = null;
    target.allclassactivityListviewItemFree = null;

    // The listener is removed through the saved view, because the activity's field was set to null
    // above.
    studyImgView.setOnClickListener(null);
    studyImgView = null;

    this.target = null;
  }
}
