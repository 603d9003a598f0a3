/*
 * Queries each of four intent actions and keys the results by package, so a pack that answers
 * several actions appears once. getAvailableIconPacks fills only name, package and icon. A pack's
 * mapping is loaded lazily on the first call to getDrawableIconForPackage or getAppIcons and then
 * reused, together with the pack's Resources that getDrawable needs.
 */
package com.fenvetra.maker.helper.icon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Finds the installed icon packs: apps that answer one of the common icon-pack intents.
 */
public class IconPackHelper {
    private static final String[] ICON_PACK_ACTIONS = {
            "org.adw.launcher.THEMES", "com.novalauncher.THEME", "com.anddoes.launcher.THEME", "com.gau.go.launcherex.theme"};

    /**
     * Keyed by package, looked up afresh on every call.
     */
    public HashMap<String, IconPack> getAvailableIconPacks(boolean forceReload, Context context) {
        HashMap<String, IconPack> iconPacks = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                IconPack pack = new IconPack();
                pack.packageName = info.activityInfo.packageName;
                pack.name = info.loadLabel(pm).toString();
                pack.icon = info.loadIcon(pm);
                // A later action's entry for the same package replaces the earlier one, leaving
                // one pack per package.
                iconPacks.put(pack.packageName, pack);
            }
        }
        return iconPacks;
    }

    /**
     * A pack's appfilter (res/xml/appfilter, else assets/appfilter.xml) maps
     * "ComponentInfo{package/activity}" to the name of one of its drawables.
     */
    public static class IconPack {
        public String name;
        public String packageName;
        public Drawable icon;

        private Resources resources;
        private Map<String, String> appFilter;

        private void loadAppFilter(Context context) {
            // appFilter doubles as the loaded flag. It is set before parsing, so a failed load is
            // not retried and keeps whatever entries were read before the error.
            if (appFilter != null) return;
            appFilter = new LinkedHashMap<>();
            try {
                resources = context.getPackageManager().getResourcesForApplication(packageName);
                int id = resources.getIdentifier("appfilter", "xml", packageName);
                XmlPullParser parser;
                // getIdentifier returns 0 when the pack has no such resource, which sends parsing
                // to the assets file.
                if (id != 0) {
                    parser = resources.getXml(id);
                } else {
                    InputStream stream = resources.getAssets().open("appfilter.xml");
                    parser = Xml.newPullParser();
                    parser.setInput(stream, null);
                }
                // Only item start tags that carry both attributes are kept. For a repeated
                // component the later drawable wins, because put replaces the value.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        if (component != null && drawable != null) appFilter.put(component, drawable);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The pack's drawable for a component of the given package, else the fallback.
         */
        public Drawable getDrawableIconForPackage(String appPackage, Drawable fallback, Context context) {
            loadAppFilter(context);
            for (Map.Entry<String, String> entry : appFilter.entrySet()) {
                // The ComponentInfo prefix matches any activity of the package. Entries are tried
                // in first-insertion order and the first that resolves wins; for com.example, the
                // key ComponentInfo{com.example/com.example.Main} matches.
                if (entry.getKey().startsWith("ComponentInfo{" + appPackage + "/")) {
                    Drawable drawable = getDrawable(entry.getValue());
                    if (drawable != null) return drawable;
                }
            }
            return fallback;
        }

        /**
         * The names of the pack's icons that it holds a drawable for, each once, in appfilter order.
         */
        public ArrayList<String> getAppIcons(Context context) {
            loadAppFilter(context);
            // Copying the values through a LinkedHashSet removes repeats while keeping their
            // order.
            ArrayList<String> names = new ArrayList<>(new LinkedHashSet<>(appFilter.values()));
            names.removeIf(name -> resources.getIdentifier(name, "drawable", packageName) == 0);
            return names;
        }

        public Drawable getDrawable(String drawableName) {
            // Returns null when the pack's resources never loaded or the name is unknown;
            // getDrawableIconForPackage then tries the next entry.
            int id = resources == null ? 0 : resources.getIdentifier(drawableName, "drawable", packageName);
            return id == 0 ? null : resources.getDrawable(id, null);
        }
    }
}
