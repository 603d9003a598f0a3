/*
 * Robolectric tests of the app's entry screen. The first test starts whichever activity the
 * manifest marks as launcher and draws its decor view into a PNG. It then taps the three menu rows
 * in turn and checks each started intent's target, its EXTRA_FEATURE and an explicit false
 * EXTRA_ACTION. The second test follows a create-shortcut request through the request list and the
 * preview, feeding each screen's result back by hand. It checks that the shortcut made in the
 * preview comes out as MainActivity's own result.
 */
package com.fenvetra.maker;

import static com.fenvetra.maker.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.activities.MainActivity;
import com.fenvetra.maker.activities.ShortcutPreviewActivity;
import com.fenvetra.maker.activities.features.SettingsPagesActivity;
import com.fenvetra.maker.activities.features.UserRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * The README's start command runs this class: it launches the manifest's launcher activity and
 * writes a picture of its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensAndEachRowOpensItsList() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the resolved launch intent rather than a fixed name, so the test
        // follows the manifest. setup drives the activity to visible, so the decor view is laid
        // out and has a size.
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = main.getWindow().getDecorView();
        // Width and height come from the laid-out decor view; a zero size would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The three arrays run in parallel: index i pairs a row id with the screen it opens and
        // the feature extra it sends. The null means the request row sends no feature.
        int[] rows = {R.id.lin_setting, R.id.lin_activites, R.id.lin_request};
        Class<?>[] screens = {SettingsPagesActivity.class, SettingsPagesActivity.class, UserRequestActivity.class};
        String[] features = {"Quick Settings", "Activities", null};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(new ComponentName(context, screens[i]), started.getComponent());
            assertEquals(features[i], started.getStringExtra("EXTRA_FEATURE"));
            // The default of true makes this fail when the extra is absent, so false must actually
            // be sent.
            assertFalse(started.getBooleanExtra("EXTRA_ACTION", true));
        }
    }

    @Test
    public void createShortcutRequestGetsTheShortcutMadeInThePreview() {
        // Queued AsyncTask work runs at once on the calling thread, so background loading finishes
        // before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started with ACTION_CREATE_SHORTCUT, so the request row must open its list for a result,
        // with request code 105 and EXTRA_ACTION true.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        main.findViewById(R.id.lin_request).performClick();
        ShadowActivity.IntentForResult toList = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(105, toList.requestCode);
        assertTrue(toList.intent.getBooleanExtra("EXTRA_ACTION", false));

        UserRequestActivity list = Robolectric.buildActivity(UserRequestActivity.class, toList.intent).setup().get();
        // row lays the list out first, because a RecyclerView has no row views before layout. Row
        // 0 is expected to be the Developer options shortcut.
        row((RecyclerView) list.findViewById(R.id.list_preview), 0).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(105, toPreview.requestCode);

        ShortcutPreviewActivity preview = Robolectric.buildActivity(ShortcutPreviewActivity.class, toPreview.intent).setup().get();
        preview.findViewById(R.id.fab).performClick();
        assertTrue(preview.isFinishing());
        Intent made = shadowOf(preview).getResultIntent();
        assertEquals("Developer options", made.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = made.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon comes back as a resource reference rather than a bitmap, compared by its full
        // resource name.
        assertEquals(context.getResources().getResourceName(R.drawable.developer_options), icon.resourceName);

        // Results travel back by hand in reverse order: the list gets the preview's result and
        // finishes, then MainActivity gets the list's result and returns it as its own.
        shadowOf(list).receiveResult(toPreview.intent, Activity.RESULT_OK, made);
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertEquals("Developer options", shadowOf(main).getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
