/*
 * Robolectric tests for the main screen, which has an action-bar list of categories, a
 * RecyclerView of the picked category's texts, a favorites category kept in shared preferences,
 * tap-to-copy, and analytics calls. Helpers start the activity through a kept controller so tests
 * can pause and recreate it. They idle the main looper after each step so posted list updates
 * finish before rows are read.
 */
package com.Talnedor.dongerlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected texts of categories 1, 2 and 3 in shown order; index 0 is the favorites category.
     */
    private static final List<String> HAPPY = Arrays.asList("ヽ(・∀・)ﾉ", "(◕‿◕)", "\\(^o^)/");
    private static final List<String> SAD = Arrays.asList("(╥﹏╥)", "(ಥ_ಥ)", "(._.)");
    private static final List<String> ANGRY = Arrays.asList("(╯°□°）╯︵ ┻━┻", "ヽ(`Д´)ﾉ", "(ಠ_ಠ)");

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int picked(MainActivity activity) {
        return activity.getSupportActionBar().getSelectedNavigationIndex();
    }

    private static void pick(MainActivity activity, int index) {
        activity.getSupportActionBar().setSelectedNavigationItem(index);
        idle();
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.smile_list);
    }

    private static View row(MainActivity activity, int position) {
        // Throws NullPointerException if that position has no laid-out row, because
        // findViewHolderForAdapterPosition then returns null.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> shown(MainActivity activity) {
        RecyclerView rv = list(activity);
        List<String> texts = new ArrayList<>();
        // Reads only attached children, so the result is what is on screen, starting at the first
        // visible row, not the whole adapter.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    private static SharedPreferences favorites() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Favorites", Context.MODE_PRIVATE);
    }

    private static int icon(ImageButton heart) {
        // Identifies the heart icon by the resource id its drawable was created from.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnFirstCategoryAndListsEachPickedCategoryInFileOrder() {
        MainActivity activity = start();
        // With no stored favorites the screen opens on category 1 rather than on the empty
        // favorites at 0.
        assertEquals(1, picked(activity));
        assertEquals(HAPPY, shown(activity));
        pick(activity, 3);
        assertEquals(ANGRY, shown(activity));
    }

    @Test
    public void opensOnStoredFavorites() {
        // Favorites are a JSON string array under key Smiles; when it is non-empty the screen
        // opens on index 0 and shows the entries in stored order.
        favorites().edit().putString("Smiles", "[\"(ಠ_ಠ)\",\"(._.)\"]").commit();
        MainActivity activity = start();
        assertEquals(0, picked(activity));
        assertEquals(Arrays.asList("(ಠ_ಠ)", "(._.)"), shown(activity));
    }

    @Test
    public void heartAddsAndRemovesAFavorite() {
        MainActivity activity = start();
        ImageButton heart = (ImageButton) row(activity, 1).findViewById(R.id.favButton);
        assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(heart));
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(heart));
        // Tapping the heart of row 1 in category 1 stores just that text. Removing it later leaves
        // "[]" under the key instead of deleting it.
        assertEquals("[\"(◕‿◕)\"]", favorites().getString("Smiles", null));

        pick(activity, 0);
        assertEquals(Arrays.asList("(◕‿◕)"), shown(activity));
        heart = (ImageButton) row(activity, 0).findViewById(R.id.favButton);
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(heart));
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(heart));
        assertEquals("[]", favorites().getString("Smiles", null));
    }

    @Test
    public void tapCopiesTheRowOnceAfterCategorySwitches() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        row(activity, 0).performClick();
        assertEquals(HAPPY.get(0), clipboard.getText().toString());
        assertEquals(HAPPY.get(0) + " copied", ShadowToast.getTextOfLatestToast());

        // Switching away and back must not stack click handlers. The tap below must add exactly
        // one toast and one reportEvent, giving two of each in total.
        pick(activity, 2);
        pick(activity, 3);
        pick(activity, 2);
        row(activity, 1).performClick();
        assertEquals(SAD.get(1), clipboard.getText().toString());
        assertEquals(SAD.get(1) + " copied", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, analytics().stream().filter(m -> m.startsWith("reportEvent")).count());
    }

    @Test
    public void recreateKeepsThePickedCategoryAndTheScrollState() {
        List<String> many = new ArrayList<>();
        // Thirty favorites make the list long enough to scroll. Scrolling to row 12 with zero
        // offset makes "(12)" the first attached child, which recreate must restore.
        for (int i = 0; i < 30; i++) {
            many.add("(" + i + ")");
        }
        favorites().edit().putString("Smiles", new com.google.gson.Gson().toJson(many)).commit();
        MainActivity activity = start();
        ((LinearLayoutManager) list(activity).getLayoutManager()).scrollToPositionWithOffset(12, 0);
        idle();
        controller.recreate();
        idle();
        activity = controller.get();
        assertEquals(0, picked(activity));
        assertEquals("(12)", shown(activity).get(0));

        // A non-favorites pick also survives recreate, along with that category's texts.
        pick(activity, 2);
        controller.recreate();
        idle();
        activity = controller.get();
        assertEquals(2, picked(activity));
        assertEquals(SAD, shown(activity));
    }

    @Test
    public void analyticsIsActivatedAndFollowsResumeAndPause() {
        start();
        // After pausing, onPauseActivity must be the last logged call, while activate and auto
        // tracking must be the first two, in that order.
        controller.pause();
        List<String> calls = analytics();
        assertEquals("activate YOUR_YANDEX_METRICA_API_KEY", calls.get(0));
        assertEquals("enableActivityAutoTracking", calls.get(1));
        assertTrue(calls.contains("onResumeActivity MainActivity"));
        assertEquals("onPauseActivity MainActivity", calls.get(calls.size() - 1));
    }

    private static List<String> analytics() {
        List<String> calls = new ArrayList<>();
        // Collects each message logged under the analytics tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YandexMetrica")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
