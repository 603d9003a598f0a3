/*
 * Robolectric tests for helper classes: icon encoding and sizing in IconHelper, shortcut intents
 * and pin history in ShortcutHelper, and the LaunchActivityIntent trampoline. They also cover app
 * loading and icon caching in AppHelper, package lookups, AdMobRewarded loading and icon-pack
 * lookups. Several tests use target, a VIEW intent URI for an https page, as the shortcut
 * destination. The tests share no instance state; the rewarded test sets the static
 * Variables.isRewardedLoading, and the others install packages or write preferences within the
 * same test.
 */
package com.fenvetra.maker.helper;

import static com.fenvetra.maker.TestSupport.installApp;
import static com.fenvetra.maker.TestSupport.shortcut;
import static com.fenvetra.maker.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import com.fenvetra.maker.CommonMethods.LaunchActivityIntent;
import com.fenvetra.maker.R;
import com.fenvetra.maker.TestSupport;
import com.fenvetra.maker.Variables;
import com.fenvetra.maker.helper.feature.AppHelper;
import com.fenvetra.maker.helper.icon.IconHelper;
import com.fenvetra.maker.helper.icon.IconPackHelper;
import com.fenvetra.maker.helper.intent.PackageHelper;
import com.fenvetra.maker.helper.intent.SpecialIntentHelper;
import com.fenvetra.maker.helper.shortcut.ShortcutHelper;
import com.fenvetra.maker.mediation.AdMobRewarded;
import com.fenvetra.maker.mediation.RewardedCallback;
import com.fenvetra.maker.serilization.objects.AppObject;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Parsing this URI back gives a VIEW intent whose data is the same https page that the
     * trampoline tests expect to see started.
     */
    private final String target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")).toUri(0);

    @Test
    public void iconStringsDecodeToTheSameIcon() {
        Bitmap bitmap = solid(192, 192, Color.RED);
        // One blue pixel in a red square checks that the round trip through the shortcut's icon
        // string is pixel-exact, not just the right size.
        bitmap.setPixel(3, 4, Color.BLUE);
        Bitmap decoded = shortcut("Red", bitmap, target).getIcon(context);
        assertEquals(192, decoded.getWidth());
        assertEquals(Color.BLUE, decoded.getPixel(3, 4));
        assertEquals(Color.RED, decoded.getPixel(100, 100));

        // getIconString yields Base64 image bytes for a drawable resource, which decode here to an
        // image ICON_SIZE wide.
        byte[] bytes = Base64.decode(IconHelper.getIconString(context, R.drawable.web_search), Base64.DEFAULT);
        Bitmap resource = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(IconHelper.ICON_SIZE, resource.getWidth());
        assertEquals(Color.rgb(33, 150, 243), resource.getPixel(96, 96));
    }

    @Test
    public void sizedBitmapKeepsTheFullSizeAndCentresTheIcon() {
        BitmapDrawable icon = new BitmapDrawable(context.getResources(), solid(192, 192, Color.RED));
        // With a size of 96 the result keeps the drawable's full intrinsic width, is transparent
        // near the corner at (10, 10) and red in the middle, so the icon is shrunk and centred.
        Bitmap sized = IconHelper.getSizedBitmap(context, icon, 96).getBitmap();
        assertEquals(icon.getIntrinsicWidth(), sized.getWidth());
        assertEquals(Color.TRANSPARENT, sized.getPixel(10, 10));
        assertEquals(Color.RED, sized.getPixel(sized.getWidth() / 2, sized.getHeight() / 2));

        // A 4 by 4 red bitmap with one transparent pixel: getBitmapWithBackground fills that pixel
        // green and leaves the opaque pixels red.
        Bitmap hole = solid(4, 4, Color.RED);
        hole.setPixel(0, 0, Color.TRANSPARENT);
        Bitmap filled = IconHelper.getBitmapWithBackground(new BitmapDrawable(context.getResources(), hole), Color.GREEN);
        assertEquals(Color.GREEN, filled.getPixel(0, 0));
        assertEquals(Color.RED, filled.getPixel(2, 2));
    }

    @Test
    public void lockedAndFixedShortcutsGoThroughTheTrampoline() {
        ShortcutObj shortcut = shortcut("Web", solid(2, 2, Color.RED), target);
        // A plain shortcut's intent is just its parsed URI; filterEquals compares action and data,
        // not extras.
        assertTrue(ShortcutHelper.getShortcutIntent(context, shortcut).filterEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))));

        shortcut.auth = true;
        // With auth set, the intent goes to LaunchActivityIntent, carrying the original URI as
        // Shortcut and EXTRA_AUTH true.
        Intent locked = ShortcutHelper.getShortcutIntent(context, shortcut);
        assertEquals(new ComponentName(context, LaunchActivityIntent.class), locked.getComponent());
        assertEquals(target, locked.getStringExtra("Shortcut"));
        assertTrue(locked.getBooleanExtra("EXTRA_AUTH", false));

        shortcut.auth = false;
        shortcut.fix = true;
        Intent fixed = ShortcutHelper.getShortcutIntent(context, shortcut);
        assertEquals(new ComponentName(context, LaunchActivityIntent.class), fixed.getComponent());
        // The read defaults to true, so the assertion proves EXTRA_AUTH is present and false when
        // only fix is set.
        assertFalse(fixed.getBooleanExtra("EXTRA_AUTH", true));

        shortcut.fix = false;
        // A URI that Intent.parseUri rejects surfaces as IllegalArgumentException.
        shortcut.URI = "intent:#Intent;Q.bad=1;end";
        try {
            ShortcutHelper.getShortcutIntent(context, shortcut);
            fail("an unparsable URI has no intent");
        } catch (IllegalArgumentException expected) {
        }
    }

    private Activity trampoline(boolean auth, String uri) {
        Intent intent = new Intent(context, LaunchActivityIntent.class).putExtra("Shortcut", uri).putExtra("EXTRA_AUTH", auth);
        // Only create() is run; the tests show that the trampoline starts activities and finishes
        // from there.
        return Robolectric.buildActivity(LaunchActivityIntent.class, intent).create().get();
    }

    @Test
    public void trampolineStartsALockedShortcutOnlyWhenTheCredentialIsConfirmed() {
        // On a secure device a locked shortcut asks for the credential first; RESULT_OK and
        // RESULT_CANCELED are checked in turn.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            Activity activity = trampoline(true, target);
            ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.intent.getAction());
            assertFalse(activity.isFinishing());
            // startActivityForResult is also recorded in the plain started list, and popping that
            // entry leaves the next read to show only what the result causes.
            shadowOf(activity).getNextStartedActivity();

            shadowOf(activity).receiveResult(confirm.intent, result, null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The target starts only for RESULT_OK; on cancel nothing starts, and the trampoline
            // finishes either way.
            assertEquals(result == Activity.RESULT_OK, started != null && started.getData().toString().equals("https://example.com"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void trampolineStartsAnUnlockedShortcutAtOnceAndRefusesABadUri() {
        Activity activity = trampoline(false, target);
        assertEquals("https://example.com", shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(activity.isFinishing());

        // Even with auth on, a URI that cannot be parsed starts nothing, not even the credential
        // screen; it shows error_not_launchable and finishes.
        Activity bad = trampoline(true, "intent:#Intent;Q.bad=1;end");
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertEquals(context.getString(R.string.error_not_launchable), ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }

    @Test
    public void historyAppendsEachPinnedShortcut() throws Exception {
        ShortcutHelper.AddShortcutToHistory(context, new Intent().putExtra("Shortcut", shortcut("One", solid(2, 2, Color.RED), target)));
        ShortcutHelper.AddShortcutToHistory(context, new Intent().putExtra("Shortcut", shortcut("Two", solid(2, 2, Color.RED), "intent:#Intent;end")));
        // An intent without a Shortcut extra adds no entry, so the two calls with shortcuts give a
        // two-entry array in call order.
        ShortcutHelper.AddShortcutToHistory(context, new Intent());

        // History is stored in the pref_history preferences under the key history, as a JSON array
        // of objects with name and URI.
        JSONArray history = new JSONArray(context.getSharedPreferences("pref_history", Context.MODE_PRIVATE).getString("history", "[]"));
        assertEquals(2, history.length());
        assertEquals("One", history.getJSONObject(0).getString("name"));
        assertEquals(target, history.getJSONObject(0).getString("URI"));
        assertEquals("Two", history.getJSONObject(1).getString("name"));
    }

    @Test
    public void appIconsAreCachedAndRewrittenOnRefresh() throws Exception {
        installApp(context, "com.example.target", "com.example.target.MainActivity", "Target", true);
        List<AppObject> apps = AppHelper.loadApps(context, false);
        AppObject app = null;
        for (AppObject a : apps) if (a.packageName.equals("com.example.target")) app = a;
        assertEquals("Target", app.name);
        assertNotNull(app.getCachedIcon());

        // The icon cache holds one file per package under dataDir/cachedApps; overwriting it with
        // a single byte shows whether later loads rewrite it.
        File cached = new File(context.getApplicationInfo().dataDir + "/cachedApps/com.example.target");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write('x');
        }
        // Loading with false leaves the existing cache file alone at 1 byte, while loading with
        // true rewrites it with a decodable image.
        AppHelper.loadApps(context, false);
        assertEquals(1, cached.length());
        AppHelper.loadApps(context, true);
        assertNotNull(BitmapFactory.decodeFile(cached.getPath()));
    }

    @Test
    public void appIconAndSamsungFilesComeOnlyFromInstalledApps() {
        Drawable targetIcon = new ColorDrawable(Color.CYAN);
        installApp(context, "com.example.target", "com.example.target.MainActivity", "Target", true);
        shadowOf(context.getPackageManager()).setApplicationIcon("com.example.target", targetIcon);

        Intent byComponent = new Intent().setComponent(new ComponentName("com.example.target", "com.example.target.MainActivity"));
        // getAppIcon finds the app from the intent's component or its package and returns the
        // package manager's icon object; an uninstalled package, or an intent naming neither,
        // gives null.
        assertSame(targetIcon, PackageHelper.getAppIcon(context, shortcut("C", solid(2, 2, Color.RED), byComponent.toUri(0))));
        assertSame(targetIcon, PackageHelper.getAppIcon(context, shortcut("P", solid(2, 2, Color.RED), new Intent().setPackage("com.example.target").toUri(0))));
        assertNull(PackageHelper.getAppIcon(context, shortcut("N", solid(2, 2, Color.RED), new Intent().setPackage("com.example.absent").toUri(0))));
        assertNull(PackageHelper.getAppIcon(context, shortcut("A", solid(2, 2, Color.RED), target)));

        // getSamsungFiles returns null until that package is installed, then reports its activity
        // name.
        assertNull(SpecialIntentHelper.getSamsungFiles(context));
        installApp(context, "com.sec.android.app.myfiles", "com.sec.android.app.myfiles.Main", "My Files", true);
        assertEquals("com.sec.android.app.myfiles.Main", SpecialIntentHelper.getSamsungFiles(context).activityName);
        assertTrue(PackageHelper.isPackageInstalled(context, "com.sec.android.app.myfiles"));
    }

    @Test
    public void rewardedLoadThroughTheStandInFailsAndAWaitingLoadIsNotRepeated() {
        // The array lets the anonymous callback count failures, while onAdLoaded fails the test
        // outright.
        final int[] failures = {0};
        RewardedCallback callback = new RewardedCallback() {
            @Override
            public void onAdLoaded() {
                fail("the stand-in never fills");
            }

            @Override
            public void onAdFailed() {
                failures[0]++;
            }
        };
        // The call reports failure through onAdFailed exactly once before it returns, and leaves
        // nothing loaded and the loading flag cleared.
        AdMobRewarded.loadRewardedAd(context, context.getString(R.string.rewardedid), false, callback);
        assertEquals(1, failures[0]);
        assertFalse(AdMobRewarded.isLoaded());
        assertFalse(Variables.isRewardedLoading);

        // With the static loading flag already set, a call whose last argument is false returns
        // without any callback, while one with true loads anyway and fails again.
        Variables.isRewardedLoading = true;
        AdMobRewarded.loadRewardedAd(context, "id", false, callback);
        assertEquals(1, failures[0]);
        AdMobRewarded.loadRewardedAd(context, "id", true, callback);
        assertEquals(2, failures[0]);
    }

    @Test
    public void iconPackAppFilterFindsAComponentsIconElseTheFallback() throws Exception {
        TestSupport.installIconPack(context);
        // Available packs are keyed by package name, and the test pack reports its display name.
        IconPackHelper.IconPack pack = new IconPackHelper().getAvailableIconPacks(true, context).get(TestSupport.PACK);
        assertEquals("Test Pack", pack.name);

        // A listed package gets the pack's own drawable, while an unlisted package and
        // com.example.other both get back the very fallback object passed in.
        Drawable hit = pack.getDrawableIconForPackage("com.example.target", null, context);
        assertEquals(Color.rgb(67, 160, 71), IconHelper.getBitmap(hit).getPixel(48, 48));
        Drawable fallback = new ColorDrawable(Color.BLACK);
        assertSame(fallback, pack.getDrawableIconForPackage("com.example.none", fallback, context));
        assertSame(fallback, pack.getDrawableIconForPackage("com.example.other", fallback, context));
        // The pack lists exactly one icon name.
        assertEquals(Arrays.asList("target_icon"), pack.getAppIcons(context));
    }
}
