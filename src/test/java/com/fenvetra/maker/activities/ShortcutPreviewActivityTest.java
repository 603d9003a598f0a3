/*
 * Robolectric tests of the shortcut preview screen. Each test opens it through open, which wraps a
 * red 192-pixel icon and the given intent URI in a ShortcutObj named Web and passes it as the
 * Shortcut extra. The tests then drive the screen through its public views and fields: renaming,
 * the lock and fix options, trying the intent, the menu, creating the shortcut, the icon and
 * intent editors, and the open-with sheet. Started activities, results and toasts are read back
 * from Robolectric's shadows. Replies from other screens are injected with receiveResult instead
 * of running those screens.
 */
package com.fenvetra.maker.activities;

import static com.fenvetra.maker.TestSupport.installApp;
import static com.fenvetra.maker.TestSupport.row;
import static com.fenvetra.maker.TestSupport.shortcut;
import static com.fenvetra.maker.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.activities.icon.EditIconActivity;
import com.fenvetra.maker.activities.intent.EditIntentActivity;
import com.fenvetra.maker.activities.intent.IntentOpenSheetDialog;
import com.fenvetra.maker.common.Privacy_Policy_activity;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutPreviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A plain ACTION_VIEW intent for an https address in toUri(0) form, the format ShortcutObj.URI
     * holds. Most tests use it as the shortcut's target.
     */
    private final String web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")).toUri(0);

    private ShortcutPreviewActivity open(String uri) {
        ShortcutObj shortcut = shortcut("Web", solid(192, 192, Color.RED), uri);
        Intent intent = new Intent(context, ShortcutPreviewActivity.class).putExtra("Shortcut", shortcut);
        return Robolectric.buildActivity(ShortcutPreviewActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the rename dialog from the name card, sets the hidden checkbox and then the text, and
     * confirms. It relies on this dialog being the latest one shown.
     */
    private static void rename(ShortcutPreviewActivity preview, String name, boolean hidden) {
        preview.cardName.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox_empty)).setChecked(hidden);
        ((EditText) dialog.findViewById(R.id.name_edit_text)).setText(name);
        dialog.findViewById(R.id.button_done).performClick();
    }

    @Test
    public void previewShowsTheShortcutAndRenamesIt() {
        ShortcutPreviewActivity preview = open(new Intent().setComponent(new ComponentName("com.example.target", "com.example.target.Main")).toUri(0));
        assertEquals("Web", text(preview, R.id.text_name));
        assertEquals("Web", text(preview, R.id.toolbar_text));
        // For an explicit component, the intent info line shows the package and the class on two
        // lines.
        assertEquals("com.example.target\ncom.example.target.Main", text(preview, R.id.text_intent_info));
        // Pixel 96,96 is the centre of the 192-pixel red icon passed in by open.
        assertEquals(Color.RED, IconHelper.getBitmap(preview.imageIcon.getDrawable()).getPixel(96, 96));

        rename(preview, "Site", false);
        assertEquals("Site", preview.shortcut.name);
        // An empty name with hidden unticked leaves the previous name, Site, in place.
        rename(preview, "", false);
        assertEquals("Site", preview.shortcut.name);
        rename(preview, "Site", true);
        // With hidden ticked, the name becomes a single no-break space (U+00A0), while the card
        // shows the dialog_rename_hidden text instead of a blank.
        assertEquals("\u00a0", preview.shortcut.name);
        assertEquals(context.getString(R.string.dialog_rename_hidden), text(preview, R.id.text_name));
    }

    @Test
    public void lockIsAcceptedOnlyOnASecureDevice() {
        ShortcutPreviewActivity preview = open(web);
        // Without a secure lock screen, the tap leaves lock off and auth false and opens the
        // security settings instead.
        preview.cardLock.performClick();
        assertFalse(preview.checkboxLock.isChecked());
        assertFalse(preview.shortcut.auth);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(preview).getNextStartedActivity().getAction());

        // Only once the keyguard reports a secure device does the same tap tick the box and set
        // auth.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        preview.cardLock.performClick();
        assertTrue(preview.checkboxLock.isChecked());
        assertTrue(preview.shortcut.auth);

        // Fix has no such condition, and a single tap sets it.
        preview.cardFix.performClick();
        assertTrue(preview.shortcut.fix);
    }

    @Test
    public void fixStartsTickedOnASamsungDevice() {
        // ShadowBuild changes the reported manufacturer for this test only. For that value the
        // screen is expected to tick fix by itself when it opens.
        ShadowBuild.setManufacturer("samsung");
        ShortcutPreviewActivity preview = open(web);
        assertTrue(preview.checkboxFix.isChecked());
        assertTrue(preview.shortcut.fix);
    }

    @Test
    public void tryStartsTheShortcutOrSaysItCannot() {
        ShortcutPreviewActivity preview = open(web);
        // Trying starts the shortcut's own intent, checked here by its data URI.
        preview.shortcutTryLayout.performClick();
        assertEquals(Uri.parse("https://example.com"), shadowOf(preview).getNextStartedActivity().getData());

        // Intent.parseUri rejects the unknown Q. extra type, so nothing starts and a toast gives
        // the error_not_launchable text.
        ShortcutPreviewActivity bad = open("intent:#Intent;Q.bad=1;end");
        bad.shortcutTryLayout.performClick();
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertEquals(context.getString(R.string.error_not_launchable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensThePolicyAndRatesOrSharesOnlyWhenOnline() {
        ShortcutPreviewActivity preview = open(web);
        // Picking the privacy item opens Privacy_Policy_activity, whose web view is expected to
        // load the privacypolicy string as data.
        shadowOf(preview).clickMenuItem(R.id.privacy);
        Intent policy = shadowOf(preview).getNextStartedActivity();
        assertEquals(new ComponentName(context, Privacy_Policy_activity.class), policy.getComponent());
        Activity policyScreen = Robolectric.buildActivity(Privacy_Policy_activity.class, policy).setup().get();
        WebView webView = policyScreen.findViewById(R.id.privacy_webview);
        assertEquals(context.getString(R.string.privacypolicy), shadowOf(webView).getLastLoadDataWithBaseURL().data);

        shadowOf(preview).clickMenuItem(R.id.rate);
        // The rate target is checked only by its ending, the app's own package given as an id
        // parameter.
        assertTrue(shadowOf(preview).getNextStartedActivity().getData().toString().endsWith("id=com.fenvetra.maker"));
        shadowOf(preview).clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());

        // With no active network, both items refuse and start nothing. Each shows the same
        // no-connection toast, which gives a count of two because no earlier step in this test
        // showed one.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(preview).clickMenuItem(R.id.rate);
        shadowOf(preview).clickMenuItem(R.id.share);
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void createReturnsTheShortcutAndItsPinCallbackRecordsIt() throws Exception {
        ShortcutPreviewActivity preview = open(web);
        // Android hands a receiver the context that registered it, Robolectric the sender's: the
        // test takes the receiver out of Robolectric's hands and delivers the callback itself.
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction("ACTION_SHORTCUT_ADDED_CALLBACK")) receiver = registered.broadcastReceiver;
        }
        // Unregistered so the broadcast sent by the fab is not delivered automatically. The same
        // receiver object is kept and called by hand below.
        preview.unregisterReceiver(receiver);
        // The fab finishes the screen with RESULT_OK, EXTRA_SHORTCUT_NAME and, for a bitmap icon,
        // EXTRA_SHORTCUT_ICON.
        preview.fab.performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("Web", shadowOf(preview).getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Bitmap icon = shadowOf(preview).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // Only the centre pixel is checked, not the size, so any scaling of the returned bitmap
        // does not affect the test.
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The callback is taken as the last broadcast sent, the one the create step produced.
        Intent callback = sent.get(sent.size() - 1);
        assertEquals("ACTION_SHORTCUT_ADDED_CALLBACK", callback.getAction());
        // Delivered with the preview as context, the callback is expected to add one entry to the
        // history JSON array in pref_history and then start the home screen.
        receiver.onReceive(preview, callback);
        JSONArray history = new JSONArray(context.getSharedPreferences("pref_history", Context.MODE_PRIVATE).getString("history", "[]"));
        assertEquals(1, history.length());
        assertEquals("Web", history.getJSONObject(0).getString("name"));
        assertTrue(shadowOf(preview).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void iconAndIntentEditorsUpdateThePreview() {
        ShortcutPreviewActivity preview = open(web);
        // Icon data is set first so the test can show that a custom bitmap from the editor clears
        // it, leaving iconPackage null.
        preview.shortcut.setIconData(context.getPackageName(), "1");
        preview.cardIcon.performClick();
        ShadowActivity.IntentForResult icon = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(new ComponentName(context, EditIconActivity.class), icon.intent.getComponent());
        assertEquals(100, icon.requestCode);
        // The icon editor's reply is injected as a 192-pixel green bitmap under extra_icon.
        // Request code 100 belongs to the icon editor and 200 to the intent editor.
        shadowOf(preview).receiveResult(icon.intent, Activity.RESULT_OK, new Intent().putExtra("extra_icon", solid(192, 192, Color.GREEN)));
        assertEquals(Color.GREEN, preview.shortcut.getIcon(context).getPixel(96, 96));
        assertEquals(Color.GREEN, IconHelper.getBitmap(preview.shortcutImage.getDrawable()).getPixel(96, 96));
        assertNull(preview.shortcut.iconPackage);

        preview.cardIntent.performClick();
        ShadowActivity.IntentForResult intent = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(new ComponentName(context, EditIntentActivity.class), intent.intent.getComponent());
        assertEquals(200, intent.requestCode);
        String edited = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")).toUri(0);
        // The edited URI arrives as the extra_intent string. For an intent with data and no
        // component, the info line shows just the data URI.
        shadowOf(preview).receiveResult(intent.intent, Activity.RESULT_OK, new Intent().putExtra("extra_intent", edited));
        assertEquals(edited, preview.shortcut.URI);
        assertEquals("https://example.org", text(preview, R.id.text_intent_info));
    }

    @Test
    public void openWithSheetListsTheAppsThatResolveTheIntentAndSetsThePick() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        // Two apps, each with an activity handling https VIEW intents, are installed in the order
        // zbrowser, then abrowser. The expected sheet order, a browser before Zed Browser, differs
        // from that install order.
        for (String[] app : new String[][]{{"com.example.zbrowser", "Zed Browser"}, {"com.example.abrowser", "a browser"}}) {
            installApp(context, app[0], app[0] + ".Open", app[1], false);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(app[0], app[0] + ".Open"), filter);
        }
        // A separate controller is built from open's intent so that this screen can be recreated;
        // the activity open returned is not used further.
        ActivityController<ShortcutPreviewActivity> controller = Robolectric.buildActivity(ShortcutPreviewActivity.class, open(web).getIntent()).setup();
        new IntentOpenSheetDialog(controller.get().shortcut).show(controller.get().getSupportFragmentManager(), "open");
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found again by its tag after recreation, which shows it was restored with
        // its list rebuilt. Idling the looper before and after commits the fragment transactions.
        ShortcutPreviewActivity preview = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        IntentOpenSheetDialog sheet = (IntentOpenSheetDialog) preview.getSupportFragmentManager().findFragmentByTag("open");
        RecyclerView list = sheet.getView().findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a browser", ((TextView) row(list, 0).findViewById(R.id.app_name)).getText().toString());
        assertEquals("Zed Browser", ((TextView) row(list, 1).findViewById(R.id.app_name)).getText().toString());

        // Tapping the second row points the shortcut's intent at that app's activity and keeps the
        // https data.
        row(list, 1).performClick();
        Intent picked = Intent.parseUri(preview.shortcut.URI, 0);
        assertEquals(new ComponentName("com.example.zbrowser", "com.example.zbrowser.Open"), picked.getComponent());
        assertEquals(Uri.parse("https://example.com"), picked.getData());
    }
}
