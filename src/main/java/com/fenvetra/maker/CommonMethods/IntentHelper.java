/*
 * Turns a stored ShortcutObject into an Android Intent that can be launched. getShortcutIntent
 * switches on the shortcut's feature name and builds a different intent for each kind, reading
 * package, activity, data, type, extras and flags from the object. Several branches pass their
 * draft through setComponentToIntent, which copies it and pins an explicit component only when the
 * shortcut records one. getCustomIntent assembles an intent field by field and skips any field
 * that holds the "NULL_STRING" sentinel or is null. Every method is static and no state is kept
 * between calls.
 */
package com.fenvetra.maker.CommonMethods;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.fenvetra.maker.ListAdapters.ShortcutObject;
import com.fenvetra.maker.R;

import java.util.ArrayList;
import java.util.Objects;

public class IntentHelper {

    /**
     * Builds an intent only from the fields the shortcut fills in. Text fields equal to
     * "NULL_STRING" are left unset, null extras or categories are skipped, and a flags value of
     * zero adds nothing.
     */
    private static Intent getCustomIntent(ShortcutObject shortcutObject){
        Intent toReturnIntent = new Intent();

        if (!shortcutObject.getShortcutIntentAction().equals("NULL_STRING")){
            toReturnIntent.setAction(shortcutObject.getShortcutIntentAction());
        }

        if (shortcutObject.getShortcutIntentExtras() != null){
            toReturnIntent.putExtras(shortcutObject.getShortcutIntentExtras());
        }

        if (! shortcutObject.getShortcutIntentData().equals("NULL_STRING")){
            toReturnIntent.setData(Uri.parse(shortcutObject.getShortcutIntentData()));
        }

        if (! shortcutObject.getShortcutIntentType().equals("NULL_STRING")){
            // setDataAndType reuses the data already set because setType alone would clear the
            // data URI set just above. If no data was set, the type is stored with a null URI.
            toReturnIntent.setDataAndType(toReturnIntent.getData(), shortcutObject.getShortcutIntentType());
        }

        // A component is set whenever the package is not the sentinel. The activity name is used
        // as is, with no sentinel check of its own.
        if (! shortcutObject.getShortcutIntentComponentPackage().equals("NULL_STRING")){
            toReturnIntent.setComponent(new ComponentName(shortcutObject.getShortcutIntentComponentPackage(), shortcutObject.getShortcutIntentComponentActivity()));
        }

        if (shortcutObject.getShortcutIntentCategory() != null){
            // The categories are copied into a new list before they are iterated.
            ArrayList<String> categoryList = new ArrayList<>(shortcutObject.getShortcutIntentCategory());
            for (String category : categoryList){
                toReturnIntent.addCategory(category);
            }
        }

        if (shortcutObject.getShortcutIntentFlags() != 0){
            toReturnIntent.addFlags(shortcutObject.getShortcutIntentFlags());
        }

        return toReturnIntent;
    }
    /**
     * Picks the shape of the intent by feature name. The intent argument is read only in the
     * "#Custom#" branch, where it is copied. The context is used for package-manager lookups, the
     * URI grant and toasts. Unknown feature names, and user-requested shortcuts whose package is
     * not matched, get an empty Intent.
     */
    public static Intent getShortcutIntent(ShortcutObject shortcut, Context context, Intent intent){

        Intent toReturnIntent = new Intent();
        Intent actualIntent;
        switch (shortcut.getShortcutFeatureName()){
            case "Apps":
            case "Activities":
                // Different package and activity values mean the shortcut names one activity,
                // which is launched explicitly with ACTION_MAIN. Equal values mean a whole app,
                // launched through its launch intent. For example, package com.example with
                // activity com.example.Main starts that activity, while com.example in both fields
                // uses the launch intent.
                if (! shortcut.getShortcutIntentComponentPackage().equals(shortcut.getShortcutIntentComponentActivity())){
                    Intent activityIntent = new Intent(Intent.ACTION_MAIN);
                    activityIntent.setComponent(new ComponentName(shortcut.getShortcutIntentComponentPackage(), shortcut.getShortcutIntentComponentActivity()));
                    // An activity value equal to the app-details settings action is not a class
                    // name. The explicit intent is therefore replaced by that action, with the
                    // shortcut's data URI and the package name as an extra.
                    if (shortcut.getShortcutIntentComponentActivity().equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)){
                        activityIntent = new Intent(shortcut.getShortcutIntentComponentActivity());
                        activityIntent.setData(Uri.parse(shortcut.getShortcutIntentData()));
                        activityIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, shortcut.getShortcutIntentComponentPackage());
                    }
                    actualIntent = activityIntent;
                } else {
                    // The com.android.vending package is not launched through the package manager.
                    // It opens a fixed web address with ACTION_VIEW instead.
                    if (!shortcut.getShortcutIntentComponentPackage().equals("com.android.vending")){
                        toReturnIntent = context.getPackageManager().getLaunchIntentForPackage(shortcut.getShortcutIntentComponentPackage());
                        actualIntent = toReturnIntent;
                    } else {
                        toReturnIntent.setAction(Intent.ACTION_VIEW);
                        toReturnIntent.setData(Uri.parse("https://play.google.com/"));
                        actualIntent = toReturnIntent;
                    }
                }
                break;
            case "Folder":
                // For folders, the data field holds a URI string and the stored MIME type goes
                // with it.
                Uri folderUri = Uri.parse(shortcut.getShortcutIntentData());
                toReturnIntent.setAction(Intent.ACTION_VIEW);
                toReturnIntent.setDataAndType(folderUri, shortcut.getShortcutIntentType());
                Intent finalIntent = new Intent(setComponentToIntent(shortcut, toReturnIntent));
                // For this package, its own launch intent is copied and given its launch action
                // plus a start-path extra that carries the folder's data string. The
                // component-pinned view intent built above is used only for other packages.
                if (shortcut.getShortcutIntentComponentPackage().equals("com.sec.android.app.myfiles")){
                    final Intent myFilesIntent = context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.myfiles");
                    final Intent newIntent = new Intent(myFilesIntent);
                    newIntent.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");

                    newIntent.putExtra("samsung.myfiles.intent.extra.START_PATH", shortcut.getShortcutIntentData());
                    actualIntent = newIntent;
                } else {
                    actualIntent = finalIntent;
                }
                break;
            case "File":
                Uri fileUri;
                try {
                    System.out.println(shortcut.getShortcutObject());
                    fileUri = Uri.parse(shortcut.getShortcutIntentData());
                    // Grants read permission on the file URI to this app's own package before the
                    // viewer intent is built.
                    context.grantUriPermission(context.getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    toReturnIntent.setAction(Intent.ACTION_VIEW);
                    // setFlags replaces all flags with the stored value. The read-grant flag is
                    // added afterwards so that it is kept.
                    toReturnIntent.setFlags(shortcut.getShortcutIntentFlags());
                    toReturnIntent.setData(fileUri);
                    // Reassigns toReturnIntent to the component-pinned copy, so the stream extra
                    // and the grant flag below land on the intent that is returned.
                    toReturnIntent = new Intent(setComponentToIntent(shortcut, toReturnIntent));
                    try {
                        toReturnIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        toReturnIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        actualIntent = toReturnIntent;
                        // This break leaves the switch, so a file shortcut that is set up without
                        // error does not reach the website code below.
                        break;
                    }catch (Exception e){
                        try {
                            Toast toast=Toast.makeText(context,context.getResources().getString(R.string.error_no_app),Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            actualIntent = toReturnIntent;
                            break;
                        } catch (Exception ex){
                            try {
                                Toast toast=Toast.makeText(context,context.getResources().getString(R.string.error_no_app),Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                actualIntent = toReturnIntent;
                                break;
                            } catch (Exception ex2){
                                // handled below like a website
                            }
                        }
                    }
                } catch (Exception e) {
                    // handled below like a website
                }
                // a failing file shortcut falls through to the website handling
            case "Website":
                // Website shortcuts arrive here, and so do file shortcuts whose setup threw. In
                // the second case toReturnIntent may already hold fields set before the failure,
                // and its action and data are overwritten here.
                Uri webpage = Uri.parse(shortcut.getShortcutIntentData());
                toReturnIntent.setAction(Intent.ACTION_VIEW);
                toReturnIntent.setData(webpage);
                actualIntent = new Intent(setComponentToIntent(shortcut, toReturnIntent));
                break;
            case "Contacts":
                Uri telephonenumber = Uri.parse(shortcut.getShortcutIntentData());
                // The data field holds a telephone URI, and ACTION_DIAL opens the dialer with the
                // number filled in rather than placing the call.
                actualIntent = new Intent(setComponentToIntent(shortcut, new Intent(Intent.ACTION_DIAL, telephonenumber)));
                break;
            case "Quick Settings":
            case "Intent":
                // For these kinds the data field holds an action string, not a URI, so it becomes
                // the intent's action.
                toReturnIntent.setAction(shortcut.getShortcutIntentData());
                actualIntent = new Intent(setComponentToIntent(shortcut, toReturnIntent));
                break;
            case "#Custom#":
                actualIntent = new Intent(intent);
                break;
            case "Google Assistant":
                // Sends the stored data text as a web search query to a fixed search activity,
                // started in a new task.
                final Intent launchAssistIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                launchAssistIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                launchAssistIntent.putExtra("query", shortcut.getShortcutIntentData());
                launchAssistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                actualIntent = launchAssistIntent;
                break;
            case "User Requested":
                // Chooses the variant by the icon package, not by the intent package.
                switch (shortcut.getShortcutIconPackage()){
                    case "com.whatsapp":
                        toReturnIntent.setAction(Intent.ACTION_VIEW);
                        toReturnIntent.setDataAndType(Uri.parse(shortcut.getShortcutIntentData()), shortcut.getShortcutIntentType());
                        // setPackage limits resolution to that package without naming an activity.
                        toReturnIntent.setPackage(shortcut.getShortcutIntentComponentPackage());
                        actualIntent = toReturnIntent;
                        break;
                    case "com.google.android.apps.tachyon":
                        Intent tachyonIntent = new Intent(Intent.ACTION_VIEW);
                        tachyonIntent.setData(Uri.parse(shortcut.getShortcutIntentData()));
                        // The target activity is read from the extras key "ComponentActivity".
                        // requireNonNull throws when the key is absent.
                        String componentActivity = shortcut.getShortcutIntentExtras().getString("ComponentActivity");
                        Objects.requireNonNull(componentActivity);
                        tachyonIntent.setComponent(new ComponentName(shortcut.getShortcutIntentComponentPackage(), componentActivity));
                        actualIntent = tachyonIntent;
                        break;
                    case "com.android.calendar":
                    case "com.android.volume":
                        // These two packages are routed through LaunchActivityIntent inside this
                        // app, with the value of getShortcutObject passed as the "Shortcut" extra.
                        // NEW_TASK allows a start from a non-activity context, and CLEAR_TOP
                        // clears any activities above an existing instance.
                        Intent launchActivityIntent = new Intent(context, LaunchActivityIntent.class);
                        launchActivityIntent.setAction(Intent.ACTION_VIEW);
                        launchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchActivityIntent.putExtra("Shortcut", shortcut.getShortcutObject());
                        actualIntent = launchActivityIntent;
                        break;
                    default:
                        actualIntent = toReturnIntent;
                        break;
                }
                break;
            default:
                actualIntent = toReturnIntent;

        }

        return actualIntent;

    }

    /**
     * Returns a copy of the intent. The copy is pinned to the shortcut's package and activity only
     * when a component is flagged present, the package is not rk.android.app.shortcutmaker and the
     * activity is not the sentinel. Otherwise the system is left to resolve it.
     */
    private static Intent setComponentToIntent(ShortcutObject shortcut, Intent intent){
        Intent toReturnIntent = new Intent(intent);
        if (shortcut.getShortcutIntentComponentPresent()){
            if (!shortcut.getShortcutIntentComponentPackage().equals("rk.android.app.shortcutmaker")){
                if (!shortcut.getShortcutIntentComponentActivity().equals("NULL_STRING")){
                    toReturnIntent.setComponent(new ComponentName(shortcut.getShortcutIntentComponentPackage(), shortcut.getShortcutIntentComponentActivity()));
                }
            }
        }

        return toReturnIntent;
    }
}
