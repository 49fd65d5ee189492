/*
 * Handles the broadcast sent when a study notification is tapped, and opens the study screen. If
 * TTTools.isAppAlive reports the app running, it starts TTMainActivity and TTStartStudyActivity
 * together with the copied course extras. Otherwise it starts the package's launch activity, and
 * all incoming extras, plus from = true and the course bean, travel inside a "launchBundle" extra.
 */
package com.solnelin.cicada.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTTools;

public class TTNotificationReceiver  extends BroadcastReceiver {
    private static final String TAG = "TTClockAlarmActivity";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the sender did not set category_course; it is used only in the launch-bundle
        // branch.
        TTClassInfoBean classInfoBean = (TTClassInfoBean)intent.getSerializableExtra("category_course");
        if (TTTools.isAppAlive(context,"com.solnelin.cicada")){
            Intent mainIntent = new Intent(context,TTMainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent studyIntent = new Intent(context,TTStartStudyActivity.class);
            studyIntent.putExtra("id", intent.getIntExtra("id", 0));
            studyIntent.putExtra("classname", intent.getStringExtra("classname"));
            studyIntent.putExtra("classtime", intent.getLongExtra("classtime", -1));
            studyIntent.putExtra("classavater", intent.getStringExtra("classavater"));
            studyIntent.putExtra("classpage", intent.getIntExtra("classpage", -1));
            studyIntent.putExtra("category_name", intent.getStringExtra("category_name"));
            // Marks that the study screen was opened from a notification.
            studyIntent.putExtra("from",true);

            // startActivities stacks them in array order, so the study screen is on top and Back
            // returns to the main screen.
            Intent[] intents = { mainIntent,studyIntent };
            context.startActivities(intents);
        }else{
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.solnelin.cicada");
            // REORDER_TO_FRONT brings an existing instance of the launch activity forward instead
            // of stacking a new one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NEW_TASK);
            // Copies every incoming extra, so id, classname and the rest ride along with the added
            // keys.
            Bundle bundle = new Bundle(intent.getExtras());
            bundle.putBoolean("from", true);
            bundle.putSerializable("category_course", classInfoBean);
            bundle.putString("category_name", intent.getStringExtra("category_name"));
            launchIntent.putExtra("launchBundle",bundle);
            context.startActivity(launchIntent);
        }
    }
}
