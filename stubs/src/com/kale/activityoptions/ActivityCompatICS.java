// Stand-in for kale's ActivityCompatICS: starts the activity plainly, with no shared-element transition.
package com.kale.activityoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompatICS {
    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent);
    }
}
