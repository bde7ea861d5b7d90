/*
 * Lets the user choose which sync actions a link may perform, using four toggle buttons and a
 * spinner of named schemes that are kept in step with each other. inflate must run first: it
 * builds the view, ties each SyncAction to its button, fills the spinner and applies the starting
 * selection. Toggling a button reads the checked set through getSelected and moves the spinner to
 * the scheme that LinkScheme.fromActions derives from it. Choosing a scheme in the spinner sets
 * the buttons to the actions that scheme allows.
 */
package com.solrabex.iphotopro.linkage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.common.base.Function;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.sync.SyncAction;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkOptionsView {

    private Spinner schemeSpinner;

    /**
     * A lazy Guava transformed view over LinkScheme.values(), so its order is the enum order and
     * spinner positions index straight into it; each get builds a fresh SchemeItem.
     */
    List<SchemeItem> schemes;

    /**
     * One button per action, four entries, filled by inflate; the bidirectional map also rejects
     * binding one button to two actions.
     */
    private BiMap<SyncAction, CompoundButton> checkBoxes;

    private View rootView;

    /**
     * Gives each scheme its localized label from string resources; returns null only if the scheme
     * matches none of the five cases.
     */
    public static String schemeLabel(LinkScheme scheme, Context context) {
        switch (scheme) {
        case DOWNLOAD:
            return context.getString(R.string.scheme_download);
        case BACKUP:
            return context.getString(R.string.scheme_backup);
        case SAFE_SYNC:
            return context.getString(R.string.scheme_safe_sync);
        case SYNC:
            return context.getString(R.string.scheme_sync);
        case CUSTOM:
            return context.getString(R.string.scheme_custom);
        }
        return null;
    }

    /**
     * Checks the boxes first and then moves the spinner, so both show the same selection.
     */
    private void applySelection(Set<SyncAction> selection) {
        updateCheckBoxes(selection);
        selectScheme(selection);
    }

    /**
     * Selects the first spinner entry whose scheme equals the one derived from the action set; if
     * none matches, the spinner is left unchanged. For example, if fromActions returns SYNC, the
     * index of SYNC in enum order is selected.
     */
    final void selectScheme(Set<SyncAction> selection) {
        LinkScheme scheme = LinkScheme.fromActions(selection);
        for (int i = 0; i < schemes.size(); i++) {
            SchemeItem schemeItem = schemes.get(i);
            if (schemeItem.scheme == scheme) {
                schemeSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Sets each button's checked state to whether its action is in the set; an empty set unchecks
     * all four.
     */
    final void updateCheckBoxes(Set<SyncAction> selection) {
        for (Map.Entry<SyncAction, CompoundButton> ent : checkBoxes.entrySet()) {
            SyncAction action = ent.getKey();
            ent.getValue().setChecked(selection.contains(action));
        }
    }

    public View getView() {
        return rootView;
    }

    public void inflate(final Context context, ViewGroup container,
            Set<SyncAction> initialSelection) {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.link_options_view, container, false);

        CompoundButton allowDownload = (CompoundButton) rootView
                .findViewById(R.id.allow_download);
        CompoundButton allowUpload = (CompoundButton) rootView
                .findViewById(R.id.allow_upload);
        CompoundButton allowDeleteRemote = (CompoundButton) rootView
                .findViewById(R.id.allow_delete_remote);
        CompoundButton allowDeleteLocal = (CompoundButton) rootView
                .findViewById(R.id.allow_delete_local);

        schemeSpinner = (Spinner) rootView.findViewById(R.id.spinnerScheme);

        checkBoxes = HashBiMap.create();
        checkBoxes.put(SyncAction.AddLocal, allowDownload);
        checkBoxes.put(SyncAction.AddRemote, allowUpload);
        checkBoxes.put(SyncAction.DeleteLocal, allowDeleteLocal);
        checkBoxes.put(SyncAction.DeleteRemote, allowDeleteRemote);

        // Any toggle, whether by the user or by updateCheckBoxes, derives the scheme again from
        // the current boxes, so the spinner follows the buttons.
        for (Map.Entry<SyncAction, CompoundButton> ent : checkBoxes.entrySet()) {
            ent.getValue().setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            Set<SyncAction> selection = getSelected();
                            selectScheme(selection);
                        }
                    });
        }

        schemes = Lists.transform(Arrays.asList(LinkScheme.values()),
                new Function<LinkScheme, SchemeItem>() {
                    @Override
                    public SchemeItem apply(LinkScheme input) {
                        return new SchemeItem(input, context);
                    }
                });

        // Backed by the schemes list, so the position passed to onItemSelected is a valid index
        // into schemes.
        final ArrayAdapter<SchemeItem> adapter = new ArrayAdapter<SchemeItem>(
                context,
                android.R.layout.simple_spinner_dropdown_item, schemes);
        // Simple case adapter binding to a TextView
        schemeSpinner.setAdapter(adapter);

        schemeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id) {

                        LinkScheme item = schemes.get(position).scheme;
                        Set<SyncAction> allowedActions = item
                                .getAllowedActions();
                        // A scheme with null allowed actions leaves the buttons as they are, so
                        // the user's own combination is kept.
                        if (allowedActions != null) {
                            updateCheckBoxes(allowedActions);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // With no initial selection, upload and download are enabled and both deletes are off.
        applySelection(initialSelection == null ? Sets.newHashSet(
                SyncAction.AddRemote, SyncAction.AddLocal)
                : initialSelection);
    }

    /**
     * Builds a new set of the actions whose buttons are checked, empty when none are; checkBoxes
     * is only set by inflate, so this needs inflate to have run.
     */
    public Set<SyncAction> getSelected() {
        Set<SyncAction> selection = new HashSet<SyncAction>();
        for (Map.Entry<SyncAction, CompoundButton> ent : checkBoxes.entrySet()) {
            SyncAction action = ent.getKey();
            if (ent.getValue().isChecked()) {
                selection.add(action);
            }
        }
        return selection;
    }

}
