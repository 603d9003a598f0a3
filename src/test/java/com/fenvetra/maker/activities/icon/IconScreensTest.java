/*
 * Robolectric tests for the icon editing flow: EditIconActivity, the screens it starts for a
 * result (system icons, image cropping, icon packs), and the up arrow of the editors' toolbars.
 * @Before installs a target app with a yellow icon and a test icon pack, then opens the editor
 * with a red current icon and a blue backup icon, both 192 by 192. Each picker is driven the same
 * way: take the intent the editor started for a result, build that activity from it, tap a row,
 * and read its extra_icon result bitmap. Some tests feed that result back into the editor with
 * receiveResult. AsyncTask work runs inline, except in the test that queues it to check delivery
 * on the main thread.
 */
package com.fenvetra.maker.activities.icon;

import static com.fenvetra.maker.TestSupport.installApp;
import static com.fenvetra.maker.TestSupport.row;
import static com.fenvetra.maker.TestSupport.shortcut;
import static com.fenvetra.maker.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.TestSupport;
import com.fenvetra.maker.activities.helper.ListPreview;
import com.fenvetra.maker.activities.icon.crop.CropImageActivity;
import com.fenvetra.maker.activities.icon.crop.CropImageView;
import com.fenvetra.maker.activities.icon.pack.IconPackActivity;
import com.fenvetra.maker.activities.icon.pack.IconPackSheetDialog;
import com.fenvetra.maker.activities.icon.pack.SystemIconsActivity;
import com.fenvetra.maker.activities.intent.EditIntentActivity;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.objects.IconObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fixed instance, so tests can check by identity that the editor shows the package manager's
     * icon object itself.
     */
    private final Drawable appIcon = new ColorDrawable(Color.YELLOW);
    /**
     * Opened fresh for each test by openEditor; tests read its package-visible fields directly.
     */
    private EditIconActivity editor;

    @Before
    public void openEditor() throws Exception {
        // AsyncTask bodies run at once on the calling thread, so the editor's icon and shape lists
        // load during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        installApp(context, "com.example.target", "com.example.target.MainActivity", "Target", true);
        shadowOf(context.getPackageManager()).setApplicationIcon("com.example.target", appIcon);
        TestSupport.installIconPack(context);
        // The target is addressed by explicit component, and the same URI goes into both the
        // current and the backup shortcut, so only their icons differ.
        String uri = new Intent().setComponent(new ComponentName("com.example.target", "com.example.target.MainActivity")).toUri(0);
        Intent intent = new Intent(context, EditIconActivity.class)
                .putExtra("Shortcut", shortcut("Target", solid(192, 192, Color.RED), uri))
                .putExtra("BackupShortcut", shortcut("Target", solid(192, 192, Color.BLUE), uri));
        editor = Robolectric.buildActivity(EditIconActivity.class, intent).setup().get();
        // Idling applies the results the loads posted to the main looper before any test reads the
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders the drawable to a bitmap through IconHelper.getBitmap and samples the middle pixel;
     * for a 192-pixel icon that is (96, 96).
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = IconHelper.getBitmap(drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Asserts RESULT_OK first, then returns the Parcelable bitmap stored under extra_icon.
     */
    private static Bitmap resultIcon(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("extra_icon");
    }

    @Test
    public void editorShowsTheIconItsChoicesAndReturnsTheEditedIcon() {
        assertEquals(Color.RED, centre(editor.shortcutImage.getDrawable()));
        // Choice 0 is the installed app's own icon, the very object set on the package manager;
        // choice 1 comes from the test icon pack, and there are exactly two choices.
        assertSame(appIcon, ((IconObject) editor.iconObjects.get(0)).icon);
        assertEquals(Color.rgb(67, 160, 71), centre(((IconObject) editor.iconObjects.get(1)).icon));
        assertEquals(2, editor.iconObjects.size());

        // Of the five shapes, the last is a RoundedBitmapDrawable with corner radius 96, half of
        // the 192-pixel icon, which rounds the square into a circle.
        assertEquals(5, editor.shapeAdapter.getItemCount());
        RoundedBitmapDrawable circle = (RoundedBitmapDrawable) editor.shapeAdapter.getItem(4).icon;
        assertEquals(96f, circle.getCornerRadius(), 0.01f);

        // At 50 the label reads "Icon size (50%)". The rendered bitmap keeps the icon's full
        // intrinsic width, while pixel (5, 5) near the corner is transparent because the icon is
        // drawn smaller in the middle.
        editor.sizeSeekBar.setProgress(50);
        assertEquals("Icon size (50%)", editor.iconSizeText.getText().toString());
        Bitmap sized = IconHelper.getBitmap(editor.shortcutImage.getDrawable());
        assertEquals(editor.currentIcon.getIntrinsicWidth(), sized.getWidth());
        assertEquals(Color.TRANSPARENT, sized.getPixel(5, 5));

        // The default card swaps in the BackupShortcut icon, and idling lets the change reach the
        // image view; Done then returns it, blue at the centre (96, 96).
        editor.defaultCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, centre(editor.shortcutImage.getDrawable()));

        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertEquals(Color.BLUE, resultIcon(editor).getPixel(96, 96));
    }

    @Test
    public void iconListsTakeEachLoadOnTheMainThreadOnce() {
        List<Runnable> queued = new ArrayList<>();
        // Every AsyncTask body is held in queued instead of running, so both loading and delivery
        // happen only when the test says.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        // A second editor built from the same intent, so its lists start before any load has run.
        EditIconActivity fresh = Robolectric.buildActivity(EditIconActivity.class, editor.getIntent()).setup().get();
        // A one-element array lets the anonymous observer set the flag; it records that the shape
        // adapter announced a full change.
        boolean[] shapesTold = {false};
        fresh.shapeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shapesTold[0] = true;
            }
        });
        // Clicking the first icon choice rebuilds the shapes and notifies observers before any
        // load has run. The same row is then clicked again, and the pack screen is paused and
        // resumed.
        row(fresh.iconsList, 0).performClick();
        assertTrue(shapesTold[0]);
        row(fresh.iconsList, 0).performClick();
        ActivityController<IconPackActivity> pack = Robolectric.buildActivity(IconPackActivity.class, new Intent().putExtra("ICON_PACK_PACKAGE", TestSupport.PACK)).setup();
        pack.pause().resume();
        // By this point five tasks are queued in total across the second editor and the pack
        // screen.
        assertEquals(5, queued.size());
        // Running them all off the looper leaves every list unchanged: one shape, one icon choice
        // and an empty pack grid.
        queued.forEach(Runnable::run);
        RecyclerView grid = ((ListPreview) pack.get().findViewById(R.id.list_preview)).recyclerView;
        assertEquals(1, fresh.shapeAdapter.getItemCount());
        assertEquals(1, fresh.iconObjects.size());
        assertEquals(0, grid.getAdapter().getItemCount());

        // Only after the main looper is idled do the results land: five shapes, two icon choices
        // and one pack icon.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, fresh.shapeAdapter.getItemCount());
        assertEquals(2, fresh.iconObjects.size());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void toolbarUpArrowFinishesEachEditor() {
        // The intent editor needs a Shortcut extra whose URI it can parse, here a bare VIEW
        // intent.
        Intent shortcut = new Intent().putExtra("Shortcut", shortcut("S", solid(2, 2, Color.RED), new Intent(Intent.ACTION_VIEW).toUri(0)));
        Activity[] screens = {editor,
                Robolectric.buildActivity(SystemIconsActivity.class).setup().get(),
                Robolectric.buildActivity(CropImageActivity.class, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"))).setup().get(),
                Robolectric.buildActivity(EditIntentActivity.class, shortcut).setup().get()};
        // Only the cropper is given an extra, an image URI in the media store; the system icons
        // screen needs none.
        for (Activity screen : screens) {
            Toolbar toolbar = screen.findViewById(R.id.toolBar);
            // The toolbar's navigation button is an ImageButton child. Clicking each such child
            // must finish the screen, and the assertion message names any screen that did not
            // finish.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void systemIconBecomesTheCurrentIcon() {
        // The system card starts SystemIconsActivity for a result with request code 121, and the
        // picker is built from that recorded intent.
        editor.systemCard.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(121, request.requestCode);
        SystemIconsActivity systemIcons = Robolectric.buildActivity(SystemIconsActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Scans the adapter for the target package instead of assuming its position, which depends
        // on the other installed apps.
        int position = 0;
        while (!systemIcons.adapter.getItem(position).packageName.equals("com.example.target")) position++;
        View row = row((RecyclerView) systemIcons.findViewById(R.id.list_preview), position);
        assertEquals("Target", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // In this list the package line is hidden and only the label shows.
        assertEquals(View.GONE, row.findViewById(R.id.app_package).getVisibility());
        row.performClick();
        Bitmap icon = resultIcon(systemIcons);
        assertNotNull(icon);

        // Handing the picker's result back to the editor makes it the current icon, ICON_SIZE
        // wide, and puts it in choice slot 1, right after the app icon.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(systemIcons).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IconHelper.ICON_SIZE, IconHelper.getBitmap(editor.currentIcon).getWidth());
        assertSame(editor.currentIcon, ((IconObject) editor.iconObjects.get(1)).icon);
    }

    @Test
    public void galleryImageIsCroppedShapedAndRotated() {
        // The gallery card first asks for an image with ACTION_PICK under request code 110. The
        // picked URI then makes the editor start the cropper under 121 with that URI as data.
        editor.galleryCard.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(110, pick.requestCode);

        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(121, crop.requestCode);
        assertEquals(image, crop.intent.getData());

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView view = cropper.findViewById(R.id.cropImageView);
        // Robolectric's MediaStore hands every URI the same square bitmap
        assertEquals(cropper.bitmap.getWidth(), view.getCroppedBitmap().getWidth());
        // On a 200 by 100 image the crop comes out 100 wide.
        view.setImageBitmap(solid(200, 100, Color.MAGENTA));
        assertEquals(100, view.getCroppedBitmap().getWidth());

        // The size card opens a bottom sheet tagged ICON_IMAGE. Choosing row 4 dismisses the sheet
        // and widens the crop to 178 on the same image.
        cropper.findViewById(R.id.card_size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = cropper.getSupportFragmentManager().findFragmentByTag("ICON_IMAGE").getView();
        row((RecyclerView) sheet.findViewById(R.id.rv_list), 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cropper.getSupportFragmentManager().findFragmentByTag("ICON_IMAGE"));
        assertEquals(178, view.getCroppedBitmap().getWidth());

        // Rotating turns the crop to 100 wide by 56 high; 178/100 and 100/56 are both about 1.78,
        // so this is the same ratio on its side.
        cropper.findViewById(R.id.card_rotate).performClick();
        assertEquals(100, view.getCroppedBitmap().getWidth());
        assertEquals(56, view.getCroppedBitmap().getHeight());

        // Sheet item 2, called directly, gives a circular crop: the corner pixel is transparent
        // and the middle (50, 50) stays magenta.
        cropper.OnBottomSheetItemClick(2);
        Bitmap circle = view.getCroppedBitmap();
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(Color.MAGENTA, circle.getPixel(50, 50));

        // Done scales the result to IconHelper.ICON_SIZE wide, whatever the crop size.
        shadowOf(cropper).clickMenuItem(R.id.action_done);
        assertEquals(IconHelper.ICON_SIZE, resultIcon(cropper).getWidth());
    }

    /**
     * Shows a fresh IconPackSheetDialog on the editor and idles, so its view exists before rv_list
     * is read.
     */
    private RecyclerView showPackSheet() {
        IconPackSheetDialog sheet = new IconPackSheetDialog();
        sheet.show(editor.getSupportFragmentManager(), "packs");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void iconPackSheetOpensAPackAndItsIconBecomesTheResult() {
        RecyclerView packs = showPackSheet();
        // Two rows: the installed test pack first, then a download entry.
        assertEquals(2, packs.getAdapter().getItemCount());
        assertEquals("Test Pack", ((TextView) row(packs, 0).findViewById(R.id.app_name)).getText().toString());
        row(packs, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(121, request.requestCode);
        assertEquals(TestSupport.PACK, request.intent.getStringExtra("ICON_PACK_PACKAGE"));

        // The pack screen shows its icons in a four-column grid. The test pack has one icon, and
        // tapping it returns that icon's bitmap.
        IconPackActivity packScreen = Robolectric.buildActivity(IconPackActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListPreview preview = packScreen.findViewById(R.id.list_preview);
        assertEquals(4, ((GridLayoutManager) preview.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(1, preview.recyclerView.getAdapter().getItemCount());
        row(preview.recyclerView, 0).performClick();
        assertEquals(Color.rgb(67, 160, 71), resultIcon(packScreen).getPixel(48, 48));

        RecyclerView again = showPackSheet();
        View download = row(again, 1);
        assertEquals(context.getString(R.string.icon_select_download), ((TextView) download.findViewById(R.id.app_name)).getText().toString());
        download.performClick();
        // The download row starts a VIEW intent whose data contains icon%20pack, a space-encoded
        // query.
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("icon%20pack"));
    }
}
