package com.Talnedor.dongerlist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts an activity in Robolectric, the host here, and prints the texts that its screen shows.
 * Not a test: the README's start commands run it, e.g. mvn -B test -Dtest=Start#main
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void main() {
        show(MainActivity.class);
    }

    @Test
    public void generator() {
        show(GeneratorActivity.class);
    }

    private static void show(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
