/*
 * Robolectric tests for the feature list screens. Each test opens a screen with an EXTRA_FEATURE
 * string, reads the row labels from its RecyclerView, taps a row and checks the ShortcutObj that
 * the screen passes to ShortcutPreviewActivity. Lists load through AsyncTask, whose executor is
 * replaced so that tasks either run at once or wait in a list until the test runs them. The
 * helpers names, tap and open share no state. The only per-test setup is the executor override,
 * which one test swaps for its own queue.
 */
package com.fenvetra.maker.activities.features;

import static com.fenvetra.maker.TestSupport.installApp;
import static com.fenvetra.maker.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.ShortcutPreviewActivity;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NATIVE graphics mode makes drawing and bitmap calls do real pixel work instead of no-ops, so row
 * icons end up with real drawables.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Runs every AsyncTask body straight away on the calling thread, so each list load runs
        // during activity setup instead of on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Joins the app_name text of every adapter row, each followed by '|', so one string checks
     * both order and count; an empty list gives an empty string and two rows give for example
     * "a|b|".
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(((TextView) row(list, i).findViewById(R.id.app_name)).getText()).append('|');
        }
        return names.toString();
    }

    /**
     * Taps the row and returns the shortcut it hands to the preview.
     */
    private static ShortcutObj tap(Activity list, int position) {
        // The icon is asserted before the click, so a row whose icon never loaded fails here
        // rather than later.
        View row = row((RecyclerView) list.findViewById(R.id.list_preview), position);
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        row.performClick();
        // getNextStartedActivity pops the latest recorded start, which must be the preview the
        // click launched; the shortcut travels in it as the Serializable extra "Shortcut".
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(new ComponentName(list, ShortcutPreviewActivity.class), preview.getComponent());
        return (ShortcutObj) preview.getSerializableExtra("Shortcut");
    }

    /**
     * Puts the feature name in EXTRA_FEATURE and drives the screen through setup(), that is
     * create, start, resume and visible; a null feature still adds the key, with no value.
     */
    private Activity open(Class<? extends Activity> screen, String feature) {
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("EXTRA_FEATURE", feature)).setup().get();
    }

    @Test
    public void quickSettingsListsTheAppsByNameAndOpensTheirDetailsPage() throws Exception {
        // The labels differ in case, and the expected order alpha, then the app under test, then
        // Zeta holds only if the sort ignores case; a plain code-point sort would put Zeta before
        // alpha.
        installApp(context, "com.example.zeta", "com.example.zeta.Main", "Zeta", true);
        installApp(context, "com.example.alpha", "com.example.alpha.Main", "alpha", true);
        Activity list = open(SettingsPagesActivity.class, "Quick Settings");
        assertEquals("alpha|Shortcut Maker|Zeta|", names(list.findViewById(R.id.list_preview)));

        ShortcutObj shortcut = tap(list, 0);
        assertEquals("alpha", shortcut.name);
        // The shortcut stores its target as an intent URI string; parsing it back shows that row 0
        // opens the application details settings page, with a package: data URI for that app.
        Intent intent = Intent.parseUri(shortcut.URI, 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), intent.getData());
    }

    @Test
    public void activitiesListsTheExportedSettingsScreens() throws Exception {
        installApp(context, "com.android.settings", "com.android.settings.WifiSettingsActivity", "Settings", false);
        // A second activity in the same package is added with exported set to false, and the list
        // must leave it out.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.settings", "com.android.settings.Hidden")).exported = false;
        Activity list = open(SettingsPagesActivity.class, "Activities");
        // The row label is the class's simple name without the trailing Activity, so
        // WifiSettingsActivity shows as WifiSettings.
        assertEquals("WifiSettings|", names(list.findViewById(R.id.list_preview)));

        ShortcutObj shortcut = tap(list, 0);
        // The tapped shortcut targets the activity by explicit component.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.WifiSettingsActivity"), Intent.parseUri(shortcut.URI, 0).getComponent());
    }

    @Test
    public void listsTakeTheLoadOnTheMainThreadAndLoadOnceWhenResumedMidLoad() {
        List<Runnable> queued = new ArrayList<>();
        // Replaces the inline executor from @Before: each AsyncTask body is only added to queued,
        // so the test decides when the background work runs.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        List<Class<? extends Activity>> screens = Arrays.asList(SettingsPagesActivity.class, UserRequestActivity.class);
        // Expected row counts, in the order of screens: 1 for the settings pages screen opened
        // without a feature extra and 4 for the request screen.
        int[] counts = {1, 4};
        for (int i = 0; i < screens.size(); i++) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens.get(i)).setup();
            // Pausing and resuming after setup must not start a second load, so exactly one task
            // is queued per screen; remove(0) empties the list for the next round.
            screen.pause().resume();
            assertEquals(1, queued.size());
            queued.remove(0).run();
            RecyclerView list = screen.get().findViewById(R.id.list_preview);
            // Running the task off the main looper does not fill the adapter; the count stays 0
            // until the looper is idled and the posted result is applied.
            assertEquals(0, list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(counts[i], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void requestedListsTheReadyMadeShortcuts() {
        // The request screen needs no feature, so the extra is present but null.
        Activity list = open(UserRequestActivity.class, null);
        assertEquals("Developer options|Screen saver|Voice command|Web search|", names(list.findViewById(R.id.list_preview)));

        // Row 3 is the fourth entry, web search. Its URI carries only the WEB_SEARCH action, and
        // its icon is stored as the drawable resource id written as a decimal string.
        ShortcutObj shortcut = tap(list, 3);
        assertEquals("intent:#Intent;action=android.intent.action.WEB_SEARCH;end", shortcut.URI);
        assertEquals(String.valueOf(R.drawable.web_search), shortcut.iconResource);
    }
}
