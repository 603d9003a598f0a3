/*
 * Parses the shortcut's stored intent URI into an Intent and shows it as three editable lists:
 * attributes, extras, and a flags-and-categories list. onCreate reads the shortcut from the
 * launching intent's "Shortcut" extra, then runs InitViews, InitAdapters and InitValues in that
 * order. InitValues fills the row lists that the adapters already hold, so later edits only change
 * those lists and notify. Item clicks open dialogs that rewrite a row's desc text in place. The
 * Done menu action reads the rows back by position, rebuilds a copy of the parsed intent and
 * returns it to the caller as a URI string.
 */
package com.fenvetra.maker.activities.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.maker.R;
import com.fenvetra.maker.objects.SimpleListObject;
import com.fenvetra.maker.objects.adapters.SimpleListAdapter;
import com.fenvetra.maker.serilization.objects.ShortcutObj;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

// Shows and edits the attributes, extras, flags and categories of a shortcut's intent
public class EditIntentActivity extends AppCompatActivity {

    /**
     * Read from the "Shortcut" extra in onCreate; when it is absent the activity finishes and no
     * Init method runs.
     */
    ShortcutObj shortcut;
    Context context;
    RecyclerView attrsList;
    RecyclerView extrasList;
    RecyclerView flagsList;
    SimpleListAdapter attrsAdapter;
    SimpleListAdapter extrasAdapter;
    SimpleListAdapter flagsAdapter;


    /**
     * Rows of the attributes list in the fixed order action, package, class, data, type, which
     * onOptionsItemSelected reads back by indexes 0 to 4. A row whose desc equals the intent_none
     * string stands for an unset attribute.
     */
    ArrayList<SimpleListObject> attrItems = new ArrayList<>();
    /**
     * One row per extra in the parsed intent, followed by a last row that opens the add dialog, so
     * every position below size() - 1 is a real extra.
     */
    ArrayList<SimpleListObject> extraItems = new ArrayList<>();
    /**
     * Row 0 holds the flags, one flagValues entry per line, and row 1 holds the categories, one
     * per line; onOptionsItemSelected rebuilds both into the intent from this text.
     */
    ArrayList<SimpleListObject> flagItems = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Stays null if the URI fails to parse; then no rows are filled and the Done action does
     * nothing.
     */
    Intent intent = null;
    Toolbar toolbar;

    /**
     * Filled in onCreate. intentCategories and categoryValues are paired by index, and an index
     * into flagValues is also that flag's bit number.
     */
    String[] intentCategories;
    String[] categoryValues;
    String[] flagValues;
    private LinearLayoutManager linearLayoutAttrs;
    private LinearLayoutManager linearLayoutExtras;
    private LinearLayoutManager linearLayoutFlags;
    Resources resources;


    /**
     * Builds the three list adapters. This must run after InitViews, which finds the lists, and
     * before InitValues, which notifies these adapters.
     */
    public void InitAdapters() {

        attrsAdapter = new SimpleListAdapter(R.layout.list_intent_items, attrItems, new SimpleListAdapter.CustomItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                ShowIntentInfoEditDialog(position);
            }
        },true);
        attrsList.setLayoutManager(linearLayoutAttrs);
        attrsList.setAdapter(attrsAdapter);

        extrasAdapter = new SimpleListAdapter(R.layout.list_intent_items, extraItems, new SimpleListAdapter.CustomItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                ShowIntentExtrasEditDialog(position);
            }
        },true);
        extrasList.setLayoutManager(linearLayoutExtras);
        extrasList.setAdapter(extrasAdapter);

        flagsAdapter = new SimpleListAdapter(R.layout.list_intent_items, flagItems, new SimpleListAdapter.CustomItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Rows are told apart by their shown name, not their position. For flags,
                // flagValues serves as both the stored values and the labels; categories store
                // intentCategories values but show categoryValues labels.
                SimpleListObject listobj = flagsAdapter.getItem(position);
                if(listobj.name.equals(resources.getString(R.string.intent_flags))){
                    ShowMultipleChoiceCategories(listobj, position, flagValues, flagValues);
                }
                if(listobj.name.equals(resources.getString(R.string.intent_categories))){
                    ShowMultipleChoiceCategories(listobj, position, intentCategories, categoryValues);
                }
            }
        },true);
        flagsList.setLayoutManager(linearLayoutFlags);
        flagsList.setAdapter(flagsAdapter);

    }
    public void InitValues() {
        try {
            // A malformed URI is only logged, which leaves intent null so the whole block below is
            // skipped.
            intent = Intent.parseUri(shortcut.URI, 0);
        } catch (URISyntaxException e) {e.printStackTrace();}
        if(intent != null) {

            // Every attribute gets a row even when unset, so indexes 0 to 4 stay fixed; an unset
            // value shows the intent_none string.
            if(intent.getAction() != null){
                attrItems.add(getListObject(R.string.intent_action, intent.getAction(), R.drawable.intents1));
            }else{
                attrItems.add(getListObject(R.string.intent_action, resources.getString(R.string.intent_none), R.drawable.intents1));
            }

            if(intent.getPackage() != null){
                attrItems.add(getListObject(R.string.intent_package, intent.getPackage(), R.drawable.intents1));
            }else{
                if(intent.getComponent() != null){ // Sometimes package name not specified but is set as component instead (similar thing with class name)
                    attrItems.add(getListObject(R.string.intent_package, intent.getComponent().getPackageName(), R.drawable.intents1));
                }else{
                    attrItems.add(getListObject(R.string.intent_package, resources.getString(R.string.intent_none), R.drawable.intents1));
                }
            }

            if(intent.getComponent() != null){
                attrItems.add(getListObject(R.string.intent_class, intent.getComponent().getClassName(), R.drawable.intents1));
            }else{
                attrItems.add(getListObject(R.string.intent_class, resources.getString(R.string.intent_none), R.drawable.intents1));
            }

            // An empty data string is also shown as none, so Done will leave data unset for it.
            if(intent.getData() != null && !intent.getData().toString().equals("")){
                attrItems.add(getListObject(R.string.intent_data, intent.getData().toString(), R.drawable.intents1));
            }else{
                attrItems.add(getListObject(R.string.intent_data, resources.getString(R.string.intent_none), R.drawable.intents1));
            }

            if(intent.getType() != null){
                attrItems.add(getListObject(R.string.intent_type, intent.getType(), R.drawable.intents1));
            }else{
                attrItems.add(getListObject(R.string.intent_type, resources.getString(R.string.intent_none), R.drawable.intents1));
            }



            // Values of any type are shown through String.valueOf, so an int 5 shows as "5";
            // onOptionsItemSelected compares against the same conversion to tell whether a value
            // was edited.
            if(intent.getExtras() != null) {
                  Bundle extras = intent.getExtras();
                  for (String key: intent.getExtras().keySet()) {
                    SimpleListObject listobj = new SimpleListObject();
                    listobj.name = key;
                    listobj.desc = String.valueOf(extras.get(key));
                    listobj.icon = ResourcesCompat.getDrawable(resources, R.drawable.intents1, getTheme());
                    extraItems.add(listobj);
                }
            }

            // The add row goes last so that the positions below size() - 1 are exactly the extras.
            extraItems.add(getListObject(R.string.intent_add_extra, resources.getString(R.string.intent_add_extra_tap), R.drawable.intents1));

            if(intent.getFlags() != 0){
                    // Bit i of the flags (lowest first) maps to flagValues[i]
                    String binary = String.format(Locale.getDefault(),"%30s", Integer.toBinaryString(intent.getFlags())).replace(' ', '0');
                    // Example: flags 5 give binary "101", padded to 27 zeros then "101"; reversed,
                    // the text starts "101", so flagValues[0] and flagValues[2] are listed.
                    String reversed = String.valueOf(new StringBuffer(binary).reverse());
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i <reversed.length(); i ++) {
                        if(reversed.charAt(i) == '1'){
                            stringBuilder.append(flagValues[i]);
                            stringBuilder.append("\n");
                        }
                    }
                    if(stringBuilder.toString().equals("")) stringBuilder.append(resources.getString(R.string.intent_unknown));
                    // trim drops the final newline, leaving one value per line.
                    flagItems.add(getListObject(R.string.intent_flags, stringBuilder.toString().trim(), R.drawable.intents1));
            }else{
                flagItems.add(getListObject(R.string.intent_flags, resources.getString(R.string.intent_none), R.drawable.intents1));
            }

            // Categories are shown as their raw strings, one per line.
            // ShowMultipleChoiceCategories matches this text against intentCategories.
            if(intent.getCategories() != null){
                StringBuilder stringBuilder = new StringBuilder();
                for (String category:intent.getCategories()) {
                    stringBuilder.append(category).append("\n");
                }
                flagItems.add(getListObject(R.string.intent_categories, stringBuilder.toString().trim(), R.drawable.intents1));
            }else{
                flagItems.add(getListObject(R.string.intent_categories, resources.getString(R.string.intent_none), R.drawable.intents1));
            }

            // The adapters were built in InitAdapters over these same lists, so a notify is enough
            // to show the new rows.
            attrsAdapter.notifyDataSetChanged();
            extrasAdapter.notifyDataSetChanged();
            flagsAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Must run first. It installs the toolbar as the action bar, with the up button that
     * onOptionsItemSelected treats as back, and finds the three lists that InitAdapters sets up.
     */
    public void InitViews() {

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        attrsList = findViewById(R.id.rv_list_attrs);
        extrasList = findViewById(R.id.rv_list_extras);
        flagsList = findViewById(R.id.rv_list_flags);
    }
    public void InitOnClickListeners() {
    }

    /**
     * Edits the extra at position, or adds a new one when position is the last (add) row. For an
     * existing extra the cancel button deletes it; for the add row that button is hidden. Done
     * refuses an empty key or value by showing an error on that field and keeping the dialog open.
     */
    public void ShowIntentExtrasEditDialog(final int position){

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = getLayoutInflater().inflate(R.layout.dialog_intent_extras, null);
        dialog.setView(view);

        EditText key = view.findViewById(R.id.edit_text_key);
        EditText value = view.findViewById(R.id.edit_text_value);
        Button cancel = view.findViewById(R.id.button_cancel);
        Button done = view.findViewById(R.id.button_done);
        TextView title = view.findViewById(R.id.text_title);


        title.setText(resources.getString(R.string.intent_extras));

        if(position < extraItems.size() - 1){
            SimpleListObject listobj = extraItems.get(position);
            key.setText(listobj.name);
            value.setText(listobj.desc);
        }
        else{
            cancel.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the row also drops the key from the result, because
                // onOptionsItemSelected removes every key that no row names.
                extraItems.remove(position);
                extrasAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(key.getText() != null && value.getText() != null){
                    if(key.getText().toString().equals("")){
                        key.setError(resources.getString(R.string.intent_extra_error));
                    }
                    else if(value.getText().toString().equals("")){
                        value.setError(resources.getString(R.string.intent_extra_error));
                    }
                    else{
                        // A new extra is inserted at the add row's index, which pushes the add row
                        // down and keeps it last.
                        if(position < extraItems.size() - 1){
                            // Renaming a key drops the old key from the result and stores the new
                            // one as text.
                            extraItems.get(position).name = key.getText().toString();
                            extraItems.get(position).desc = value.getText().toString();
                        }else{
                            SimpleListObject listobj = new SimpleListObject();
                            listobj.name = key.getText().toString();
                            listobj.desc = value.getText().toString();
                            listobj.icon = ResourcesCompat.getDrawable(resources, R.drawable.intents1, getTheme());
                            extraItems.add(position, listobj);
                        }
                        extrasAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
    /**
     * Edits the single text value of one attribute row. The row's name is shown as the title, and
     * the field is left blank when the row is unset.
     */
    public void ShowIntentInfoEditDialog(final int position){

        final AlertDialog dialog = new AlertDialog.Builder(this).create();


        View view = getLayoutInflater().inflate(R.layout.dialog_intent_info, null);
        dialog.setView(view);
        SimpleListObject listobj = attrsAdapter.getItem(position);

        Button done = view.findViewById(R.id.button_done);
        Button cancel = view.findViewById(R.id.button_cancel);
        EditText edittext = view.findViewById(R.id.edit_text);
        TextView title = view.findViewById(R.id.text_title);

        title.setText(listobj.name);
        if(!listobj.desc.equals(resources.getString(R.string.intent_none))){
            edittext.setText(listobj.desc);
        }


        dialog.setCanceledOnTouchOutside(true);
        if(dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                Save the entered value to the clicked item
                if(edittext.getText() != null){
                    // Clearing the field stores intent_none, which onOptionsItemSelected turns
                    // back into an unset attribute.
                    if(!edittext.getText().toString().equals("")){
                        attrItems.get(position).desc = edittext.getText().toString();
                    }
                    else{
                        attrItems.get(position).desc = resources.getString(R.string.intent_none);
                    }
                    attrsAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });

    }
    /**
     * Multi-choice dialog for the flags or categories row: values are what the row stores and
     * names are the labels shown, matched by index. A value starts checked when the row text
     * contains it as a substring. Done writes the checked values back into the row; Cancel leaves
     * the row unchanged.
     */
    public void ShowMultipleChoiceCategories (final SimpleListObject listobj,final int position, String[] values, String[] names) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(listobj.name);

        final boolean[] checked = new boolean[values.length];

        for (int i = 0; i < values.length; i++) {
            if(listobj.desc.contains(values[i])){
                checked[i] = true;
            }
        }

        builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
            }
        });


        builder.setPositiveButton(resources.getString(R.string.button_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each value gets a trailing newline, so the text ends in one. With nothing
                // checked the text is empty, which Done reads as no flags or no categories.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        stringBuilder.append(values[i]);
                        stringBuilder.append("\n");
                    }
                }
                // position is the clicked row index: 0 for flags and 1 for categories.
                flagItems.get(position).desc = stringBuilder.toString();
                flagsAdapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton(resources.getString(R.string.button_cancel), null);

        builder.create().show();

    }

    /**
     * Builds a row with its name resolved from a string resource and its icon from a drawable
     * resource in the current theme; desc is stored as given.
     */
    public SimpleListObject getListObject(int name, String desc, int icon){
        SimpleListObject listobj = new SimpleListObject();
        listobj.name = resources.getString(name);
        listobj.desc = desc;
        listobj.icon = ResourcesCompat.getDrawable(resources, icon , getTheme());
        return listobj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_intent1);
        context = this;
        prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        adsConst = prefs.getInt("ads_const", 0);
        adLayout = findViewById(R.id.adView);
        linearLayoutAttrs = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutExtras = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutFlags = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            this.shortcut = (ShortcutObj) extras.getSerializable("Shortcut");
        }

        // resources and the three arrays must be set before InitAdapters and InitValues, which
        // read them to label rows and decode flags.
        resources = getResources();
        intentCategories = resources.getStringArray(R.array.intent_categories); //Category values
        categoryValues = resources.getStringArray(R.array.strings_categories);//Category names shown in the dialog
        flagValues = resources.getStringArray(R.array.strings_flags);//Flags values

        // The order matters: views first, then adapters over the still-empty lists, then the
        // values that fill those lists.
        if(shortcut != null){
            InitViews();
            InitAdapters();
            InitValues();
            InitOnClickListeners();
        }else{
            finish();
            Toast toast = Toast.makeText(context, getString(R.string.error_unexpected), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }









    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_done item triggers the rebuild in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    /**
     * Done returns the shortcut's intent with the attribute rows applied as "extra_intent". A row
     * showing intent_none leaves its attribute unset; the package and class rows make the
     * component. An extra row whose value still reads as the URI had it keeps its value; an edited
     * or added one is stored as text, and a removed one is dropped. The flags and categories rows
     * are read back one entry per line.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button behaves as back and leaves without setting a result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // When intent is null because the URI did not parse, Done falls through to super and the
        // activity stays open.
        if (item.getItemId() == R.id.action_done && intent != null) {
            String[] attrs = new String[attrItems.size()];
            for (int i = 0; i < attrs.length; i++) {
                String desc = attrItems.get(i).desc;
                attrs[i] = desc.equals(resources.getString(R.string.intent_none)) ? null : desc;
            }
            Intent edited = new Intent(intent);
            // Indexes follow the row order set in InitValues: 0 action, 1 package, 2 class, 3
            // data, 4 type.
            edited.setAction(attrs[0]);
            // Example: a package row "com.a" and a class row "com.a.Main" give the component
            // com.a/com.a.Main. If either row is none, the component is cleared.
            edited.setComponent(attrs[1] != null && attrs[2] != null ? new ComponentName(attrs[1], attrs[2]) : null);
            // The package is left unset when a component exists and the parsed intent had no
            // package. This matches InitValues, which filled the package row from the component in
            // that case. Otherwise the row's value, or null, is used.
            edited.setPackage(edited.getComponent() != null && intent.getPackage() == null ? null : attrs[1]);
            // setDataAndType sets both values in one call, so setting one does not clear the
            // other.
            edited.setDataAndType(attrs[3] == null ? null : Uri.parse(attrs[3]), attrs[4]);

            // Starting from the parsed bundle keeps each unchanged extra's original type. Only
            // rows whose text differs from String.valueOf of the stored value are written, and
            // they are written as strings. Example: an int extra 5 left as "5" stays an int, while
            // one edited to "6" becomes the string "6".
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            ArrayList<String> keys = new ArrayList<>();
            for (int i = 0; i < extraItems.size() - 1; i++) {
                SimpleListObject extra = extraItems.get(i);
                keys.add(extra.name);
                if (!extra.desc.equals(String.valueOf(extras.get(extra.name)))) extras.putString(extra.name, extra.desc);
            }
            // Loops over a copy of the key set so that removing keys does not change the set being
            // iterated.
            for (String key : new ArrayList<>(extras.keySet())) if (!keys.contains(key)) extras.remove(key);
            edited.replaceExtras(extras);

            int flags = 0;
            // Each line is looked up in flagValues, and its index becomes the bit; empty or
            // unknown lines give -1 and are skipped. Example: lines for flagValues[0] and
            // flagValues[2] give 1 | 4 = 5.
            for (String flag : flagItems.get(0).desc.split("\n")) {
                int bit = Arrays.asList(flagValues).indexOf(flag);
                if (bit >= 0) flags |= 1 << bit;
            }
            edited.setFlags(flags);
            // All original categories are removed first, so the row text alone decides the result.
            // The none text and empty lines are not added.
            if (intent.getCategories() != null) for (String category : intent.getCategories()) edited.removeCategory(category);
            for (String category : flagItems.get(1).desc.split("\n")) {
                if (!category.isEmpty() && !category.equals(resources.getString(R.string.intent_none))) edited.addCategory(category);
            }

            Intent data = new Intent();
            // The caller receives the edited intent as a URI string under "extra_intent", with
            // RESULT_OK.
            data.putExtra("extra_intent", edited.toUri(0));
            setResult(RESULT_OK, data);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    int adsConst;
    RelativeLayout adLayout;
    /**
     * Returns a new bundle holding only "npa" set to "1".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
