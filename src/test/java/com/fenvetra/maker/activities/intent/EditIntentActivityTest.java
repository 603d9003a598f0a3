/*
 * Robolectric tests for EditIntentActivity, which shows a shortcut's intent as editable rows of
 * attributes, extras and flags. It returns the edited intent as a URI string under extra_intent.
 * The helper open wraps any intent in a Shortcut extra, descs reads the value shown in each
 * attribute row, and edit taps a row, types into the dialog it opens and confirms. One test covers
 * an intent with every attribute set, the other an intent with only an action and a package.
 */
package com.fenvetra.maker.activities.intent;

import static com.fenvetra.maker.TestSupport.row;
import static com.fenvetra.maker.TestSupport.shortcut;
import static com.fenvetra.maker.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.SimpleListObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditIntentActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts the intent's URI form into a shortcut with a 2 by 2 icon, because the editor reads the
     * intent from the Shortcut extra.
     */
    private EditIntentActivity open(Intent intent) {
        Intent start = new Intent(context, EditIntentActivity.class).putExtra("Shortcut", shortcut("S", solid(2, 2, Color.RED), intent.toUri(0)));
        return Robolectric.buildActivity(EditIntentActivity.class, start).setup().get();
    }

    /**
     * Attribute row values in display order: action, package, class, data, type, as the first
     * test's five expected strings show.
     */
    private static String[] descs(EditIntentActivity activity) {
        String[] descs = new String[activity.attrItems.size()];
        for (int i = 0; i < descs.length; i++) descs[i] = ((SimpleListObject) activity.attrItems.get(i)).desc;
        return descs;
    }

    /**
     * ShadowDialog.getLatestDialog returns the dialog the row click just opened; the new text
     * takes effect only through its done button.
     */
    private static void edit(EditIntentActivity activity, int position, String text) {
        row(activity.attrsList, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.button_done).performClick();
    }

    @Test
    public void attributesAreShownEditedAndReturnedWithTheRestOfTheIntent() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName("com.example.target", "com.example.target.Viewer"))
                .setDataAndType(Uri.parse("https://example.com/page"), "text/html")
                .putExtra("key", "value")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addCategory(Intent.CATEGORY_BROWSABLE);
        EditIntentActivity activity = open(intent);
        assertEquals(context.getString(R.string.intent_action), activity.attrsAdapter.getItem(0).name);
        assertEquals(context.getString(R.string.intent_type), activity.attrsAdapter.getItem(4).name);
        // The package row shows the component's package even though the intent has no package of
        // its own.
        String[] shown = {Intent.ACTION_VIEW, "com.example.target", "com.example.target.Viewer", "https://example.com/page", "text/html"};
        assertEquals(String.join("|", shown), String.join("|", descs(activity)));
        // All set flags appear in one row, one name per line.
        assertEquals("FLAG_ACTIVITY_CLEAR_TOP\nFLAG_ACTIVITY_NEW_TASK", ((SimpleListObject) activity.flagItems.get(0)).desc);

        edit(activity, 0, Intent.ACTION_EDIT);
        // Clearing the type with empty text shows the intent_none string instead of an empty
        // value.
        edit(activity, 4, "");
        assertEquals(Intent.ACTION_EDIT, descs(activity)[0]);
        assertEquals(context.getString(R.string.intent_none), descs(activity)[4]);

        // Row 1 of the extras list, after the one existing extra at row 0, opens a key and value
        // dialog; confirming it adds a second extra.
        row(activity.extrasList, 1).performClick();
        Dialog extra = ShadowDialog.getLatestDialog();
        ((EditText) extra.findViewById(R.id.edit_text_key)).setText("added");
        ((EditText) extra.findViewById(R.id.edit_text_value)).setText("text");
        extra.findViewById(R.id.button_done).performClick();
        row(activity.flagsList, 0).performClick();
        AlertDialog flags = (AlertDialog) ShadowDialog.getLatestDialog();
        // The flags dialog is a multi-choice list in flagValues order. Ticking NO_HISTORY and
        // pressing OK adds it to the flags already set, and idling lets the list update.
        flags.getListView().performItemClick(null, Arrays.asList(activity.flagValues).indexOf("FLAG_ACTIVITY_NO_HISTORY"), 0);
        flags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Parsing the result shows that the component and data survive. The package stays unset
        // because it was only shown from the component, the cleared type is gone, both extras are
        // kept, the flags gain NO_HISTORY and the category passes through.
        Intent edited = Intent.parseUri(shadowOf(activity).getResultIntent().getStringExtra("extra_intent"), 0);
        assertEquals(Intent.ACTION_EDIT, edited.getAction());
        assertEquals(intent.getComponent(), edited.getComponent());
        assertNull(edited.getPackage());
        assertEquals(intent.getData(), edited.getData());
        assertNull(edited.getType());
        assertEquals("value", edited.getStringExtra("key"));
        assertEquals("text", edited.getStringExtra("added"));
        assertEquals(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY, edited.getFlags());
        assertTrue(edited.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void missingAttributesShowNoneAndStayUnset() throws Exception {
        EditIntentActivity activity = open(new Intent("com.example.ACTION").setPackage("com.example.target"));
        String none = context.getString(R.string.intent_none);
        // With only an action and a package, the class, data and type rows show intent_none, and
        // so does the flag row.
        assertEquals(String.join("|", "com.example.ACTION", "com.example.target", none, none, none), String.join("|", descs(activity)));
        assertEquals(none, ((SimpleListObject) activity.flagItems.get(0)).desc);

        // Editing the package row sets the package, while the rows left at none produce no
        // component and no data.
        edit(activity, 1, "com.example.other");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        Intent edited = Intent.parseUri(shadowOf(activity).getResultIntent().getStringExtra("extra_intent"), 0);
        assertEquals("com.example.other", edited.getPackage());
        assertNull(edited.getComponent());
        assertNull(edited.getData());
    }
}
