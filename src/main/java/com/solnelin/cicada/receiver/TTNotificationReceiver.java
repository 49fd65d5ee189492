package com.solnelin.cicada.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnelin.cicada.mainView.TTMainActivity;
import com.solnelin.cicada.mainView.studyView.TTStartStudyActivity;
import com.solnelin.cicada.model.TTClassInfoBean;
import com.solnelin.cicada.tools.TTTools;

/**
 * Handles a tap on a study reminder notification.
 */
public class TTNotificationReceiver  extends BroadcastReceiver {
    private static final String TAG = "TTClockAlarmActivity";

    @Override
    public void onReceive(Context context, Intent intent) {
        // May be null. It is forwarded only in the cold-start branch.
        TTClassInfoBean classInfoBean = (TTClassInfoBean)intent.getSerializableExtra("category_course");
        // If the app process is alive, opens the main screen and the study screen as one stack, so
        // Back from study returns to main.
        if (TTTools.isAppAlive(context,"com.solnelin.cicada")){
            Intent intent0 = new Intent(context,TTMainActivity.class);
            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent intent1 = new Intent(context,TTStartStudyActivity.class);
            intent1.putExtra("id", intent.getIntExtra("id", 0));
            intent1.putExtra("classname", intent.getStringExtra("classname"));
            intent1.putExtra("classtime", intent.getLongExtra("classtime", -1));
            intent1.putExtra("classavater", intent.getStringExtra("classavater"));
            intent1.putExtra("classpage", intent.getIntExtra("classpage", -1));
            intent1.putExtra("category_name", intent.getStringExtra("category_name"));
            intent1.putExtra("from",true);

            // Order matters: the last intent becomes the top activity.
            Intent[] intents = { intent0,intent1 };
            context.startActivities(intents);
        }else{
            // Otherwise the app starts through its launcher intent, with course data packed in
            // "launchBundle" for the launch activity.
            Intent myIntent = context.getPackageManager().getLaunchIntentForPackage("com.solnelin.cicada");
            myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle(intent.getExtras());
            bundle.putBoolean("from", true);
            bundle.putSerializable("category_course", classInfoBean);
            bundle.putString("category_name", intent.getStringExtra("category_name"));
            myIntent.putExtra("launchBundle",bundle);
            context.startActivity(myIntent);
        }
    }
}
