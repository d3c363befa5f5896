/*
 * Takes the launcher activity from the package manager, so the test starts whatever activity the
 * manifest names, then waits for the dashboard lists to fill and prints every shown TextView
 * depth-first.
 */
package com.selbetia;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here: brings up the backend stand-in, launches the manifest's launcher activity
 * and prints the text that it shows once the dashboard has loaded.
 */
public class Start extends BackendTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Five news rows matches the at most five titles Backend answers to top5news.php; the
        // video strip needs only one child.
        idleUntil(() -> ((LinearLayout) activity.findViewById(R.id.llNews)).getChildCount() == 5
                && ((RecyclerView) activity.findViewById(R.id.mRecyclerViewVideos)).getChildCount() > 0);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible; a TextView is not
        // searched further, and a group's children print in index order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
