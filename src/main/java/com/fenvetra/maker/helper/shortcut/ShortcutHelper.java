package com.fenvetra.maker.helper.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.fenvetra.maker.CommonMethods.LaunchActivityIntent;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.UUID;

/**
 * Turns a ShortcutObj into a home-screen shortcut and keeps the history of pinned ones.
 */
public class ShortcutHelper {
    public static final String ACTION_SHORTCUT_ADDED_CALLBACK = "ACTION_SHORTCUT_ADDED_CALLBACK";

    private final ShortcutObj shortcut;
    private final Context context;

    public ShortcutHelper(ShortcutObj shortcut, Context context) {
        this.shortcut = shortcut;
        this.context = context;
    }

    /**
     * The intent a shortcut starts: the one parsed from its URI, or, for a locked or fixed
     * shortcut, the trampoline carrying that URI. Throws IllegalArgumentException when the URI
     * does not parse.
     */
    public static Intent getShortcutIntent(Context context, ShortcutObj shortcut) {
        if (shortcut.auth || shortcut.fix) {
            return new Intent(context, LaunchActivityIntent.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra(LaunchActivityIntent.EXTRA_SHORTCUT, shortcut.URI)
                    .putExtra(LaunchActivityIntent.EXTRA_AUTH, shortcut.auth);
        }
        try {
            return Intent.parseUri(shortcut.URI, 0);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns the result a launcher's create-shortcut request expects. Unless widget is set, it
     * also asks the launcher to pin the shortcut, with a callback that broadcasts
     * ACTION_SHORTCUT_ADDED_CALLBACK to this app.
     */
    public Intent CreateShortcut(boolean widget) {
        IconCompat icon;
        if (context.getPackageName().equals(shortcut.iconPackage) && shortcut.iconResource != null) {
            icon = IconCompat.createWithResource(context, Integer.parseInt(shortcut.iconResource));
        } else {
            icon = IconCompat.createWithBitmap(shortcut.getIcon(context));
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                .setShortLabel(shortcut.name)
                .setIcon(icon)
                .setIntent(getShortcutIntent(context, shortcut))
                .build();
        if (!widget) {
            Intent callback = new Intent(ACTION_SHORTCUT_ADDED_CALLBACK).setPackage(context.getPackageName()).putExtra("Shortcut", shortcut);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, callback, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ShortcutManagerCompat.requestPinShortcut(context, info, pendingIntent.getIntentSender());
        }
        return ShortcutManagerCompat.createShortcutResultIntent(context, info);
    }

    /**
     * Appends the shortcut carried by a pin callback to the history kept in private preferences.
     */
    public static void AddShortcutToHistory(Context context, Intent intent) {
        ShortcutObj shortcut = (ShortcutObj) intent.getSerializableExtra("Shortcut");
        if (shortcut == null) return;
        SharedPreferences prefs = context.getSharedPreferences("pref_history", Context.MODE_PRIVATE);
        try {
            JSONArray history = new JSONArray(prefs.getString("history", "[]"));
            history.put(new JSONObject().put("name", shortcut.name).put("URI", shortcut.URI).put("icon", shortcut.iconString));
            prefs.edit().putString("history", history.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
