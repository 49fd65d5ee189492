// Stand-in for kale's ActivityOptionsCompatICS: no transition here, so the options carry nothing.
package com.kale.activityoptions;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ActivityOptionsCompatICS {

    public static ActivityOptionsCompatICS makeSceneTransitionAnimation(Activity activity, View sharedElement, int sharedElementId) {
        return new ActivityOptionsCompatICS();
    }

    public static ActivityOptionsCompatICS makeScaleUpAnimation(View source, int startX, int startY, int startWidth, int startHeight) {
        return new ActivityOptionsCompatICS();
    }

    /**
     * Always null, so no options reach startActivity; the library builds a Bundle here.
     */
    public Bundle toBundle() {
        return null;
    }
}
