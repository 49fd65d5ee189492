// Stand-in for kale's TransitionCompat: no entry transition is played, and finishing after it just finishes.
package com.kale.activityoptions.transition;

import android.app.Activity;

public class TransitionCompat {
    public static void startTransition(Activity activity, int layoutId) {
    }

    public static void finishAfterTransition(Activity activity) {
        activity.finish();
    }
}
