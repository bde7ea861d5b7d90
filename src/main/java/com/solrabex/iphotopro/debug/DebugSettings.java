/*
 * Stores a string override for each DebugSetting in a private preferences file and lets a dialog
 * edit them. getValue falls back to the setting's default when no override is stored, and other
 * components read values through it on each use. The dialog builds one labelled spinner per
 * setting, lists the default first and then the setting's options, and writes a change as soon as
 * an item is selected.
 */
package com.solrabex.iphotopro.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Functions;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;
import com.solrabex.iphotopro.util.ViewHolderArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class DebugSettings extends ContextHolder {
    private final SharedPreferences prefs;

    DebugSettings(Context appContext) {
        super(appContext);
        this.prefs = appContext.getSharedPreferences("DEBUG_AGENT", Context.MODE_PRIVATE);
    }

    private static final LazySingleton<DebugSettings> holder = new LazySingleton<DebugSettings>() {
        @Override
        protected DebugSettings createInstance(Context appContext) {
            return new DebugSettings(appContext);
        }
    };

    public static DebugSettings get(Context context) {
        return holder.get(context);
    }

    public String getValue(DebugSetting debugSetting) {
        // A missing key yields defaultValue, so clearing a key restores the default.
        return prefs.getString(debugSetting.name(), debugSetting.defaultValue);
    }

    public void setValue(DebugSetting debugSetting, String value) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // following getValue already sees the new value.
        prefs.edit().putString(debugSetting.name(), value).apply();
    }

    public void showDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (final DebugSetting setting : DebugSetting.values()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(context);
            name.setText(setting.name());
            row.addView(name);

            List<String> options = new ArrayList<>();
            // The default goes first so it is always offered, even when the options list is empty.
            options.add(setting.defaultValue);
            options.addAll(setting.options);

            final Spinner spinner = new Spinner(context);

            final ViewHolderArrayAdapter adapter = AppUtils.createTwoTextAdapter(
                    context,
                    options,
                    android.R.layout.simple_list_item_1, android.R.layout.simple_dropdown_item_1line,
                    Functions.identity());

            // setPopupBackgroundDrawable exists only from API 16, so older devices keep the stock
            // popup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                spinner.setPopupBackgroundDrawable(
                        new ColorDrawable(AppUtils.resolveThemeAttr(R.attr.colorPrimary, context)));
            }

            spinner.setAdapter(adapter);
            // Preselects the option equal to the current value, so the spinner opens on it.
            spinner.setSelection(options.indexOf(getValue(setting)));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String option = (String) adapter.getItem(position);
                    // Spinners also report their initial selection; this check keeps that, or
                    // re-picking the current value, from writing anything.
                    if (!TextUtils.equals(option, getValue(setting))) {
                        if (TextUtils.equals(option, setting.defaultValue)) {
                            // Passing null to putString removes the key rather than saving the
                            // default text, so the default is never stored as an override.
                            setValue(setting, null);
                        } else {
                            setValue(setting, option);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            row.addView(spinner);

            layout.addView(row);
        }

        // OK only dismisses the dialog; values were already saved on each selection.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setTitle("Debug Agent Values")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
