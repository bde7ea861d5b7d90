/*
 * Shows the dialog for naming a new Facebook album and creates that album online. The dialog
 * reports its outcome through a bolts Task: it yields an unsaved Album built from the typed name,
 * description and chosen privacy, or it is cancelled. The name check is passed in as a Function
 * and hooked up through AlbumNameDialog. loadAlbum takes such an Album, publishes it, then fetches
 * the stored album by the returned id, so the caller gets the server's copy.
 */
package com.solrabex.iphotopro.facebook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Privacy;
import com.sromku.simple.fb.entities.Privacy.PrivacySettings;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;
import com.solrabex.iphotopro.moments.AlbumNameDialog;
import com.solrabex.iphotopro.util.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class AlbumDialogs {
    public static bolts.Task<Album> showAlbumNameDialog(Context context,
                                                             Function<String, Boolean> acceptName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.fb_album_name_dialog, null);
        builder.setView(inflate);
        builder.setTitle(context.getString(R.string.create_fb_album));
        builder.setIcon(R.drawable.fb_small);


        final EditText editText = (EditText) inflate
                .findViewById(R.id.editText);
        final TextView info = (TextView) inflate
                .findViewById(R.id.info);
        final EditText editDescription = (EditText) inflate
                .findViewById(R.id.editDescription);
        final Spinner spinnerPrivacy = (Spinner) inflate.findViewById(R.id.spinner_privacy);
        // The index order here must match the order of the spinner labels below, because the
        // selected position is used as an index into this list: position 0 is "public" and
        // EVERYONE, and position 3 is "only me" and SELF.
        final List<PrivacySettings> privacyOptions = Arrays
                .asList(PrivacySettings.EVERYONE,
                        PrivacySettings.FRIENDS_OF_FRIENDS,
                        PrivacySettings.ALL_FRIENDS,
                        PrivacySettings.SELF);
        spinnerPrivacy.setAdapter(AppUtils.createTwoTextAdapter(
                context, Arrays.asList(context
                                .getString(R.string.public_),
                        context.getString(R.string.friends_of_friends),
                        context.getString(R.string.friends),
                        context.getString(R.string.only_me)),
                android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item,
                new Function<String, String>() {
                    @Override
                    public String apply(String input) {
                        return input;
                    }
                }));
        // The spinner starts on ALL_FRIENDS, which is index 2 in privacyOptions.
        spinnerPrivacy.setSelection(privacyOptions
                .indexOf(PrivacySettings.ALL_FRIENDS));

        // Completed exactly once by the button listener or the cancel listener; the returned Task
        // finishes when the user answers.
        final bolts.TaskCompletionSource tc = bolts.Task.create();

        DialogInterface.OnClickListener ocl = new TrackedDialogClickListener("pick_privacy") {

            @Override
            public void onTrackedClick(DialogInterface dialog, int whichButton) {
                if(whichButton == DialogInterface.BUTTON_POSITIVE) {
                    Album.Builder albumBuilder = new Album.Builder();
                    // The name is trimmed but the description is kept as typed.
                    albumBuilder.setName(editText.getText().toString().trim());
                    albumBuilder.setDescription(editDescription.getText().toString());
                    Privacy.Builder privacyBuilder = new Privacy.Builder();
                    // Converts the spinner position back to a privacy setting, using the shared
                    // index order of the two lists.
                    privacyBuilder.setPrivacySettings(privacyOptions.get(spinnerPrivacy.getSelectedItemPosition()));
                    albumBuilder.setPrivacy(privacyBuilder.build());
                    tc.setResult(albumBuilder.build());


                } else {
                    tc.setCancelled();
                }
            }
        };
        builder.setPositiveButton(android.R.string.ok, ocl);
        builder.setNegativeButton(android.R.string.cancel, ocl);
        // Back-press or an outside tap dismisses the dialog without a button click, so this also
        // cancels the task; without it the task would never complete.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tc.setCancelled();
            }
        });

        // The dialog's buttons exist only once the dialog is shown, so show() must run before
        // getButton; the OK button is then controlled by the name validation.
        AlbumNameDialog.bindNameValidation(acceptName, editText, info, builder.show().getButton(AlertDialog.BUTTON_POSITIVE));

        return tc.getTask();


    }

    public static bolts.Task<Album> showAlbumNameDialogExcluding(Context context, final List<Album> existing) {
        return showAlbumNameDialog(context, new Function<String, Boolean>() {
            @Override
            public Boolean apply(final String input) {
                // A name is accepted only if no existing album has exactly that name
                // (case-sensitive). With existing "Trip", "Trip" is rejected and "trip" is
                // accepted; an empty list accepts every name.
                return Iterables.all(existing, new Predicate<Album>() {
                    @Override
                    public boolean apply(Album e) {
                        return !Objects.equal(input, e.getName());
                    }
                });
            }
        });
    }
    public static bolts.Task<Album> loadAlbum(final Album originalAlbum, final AtomicBoolean Cancelled) {
        Callable<bolts.Task<String>> callable = new Callable<bolts.Task<String>>() {
            @Override
            public bolts.Task<String> call() {
                FacebookResultCallback<String> nameCallback = new FacebookResultCallback<>();
                SimpleFacebook.getInstance().publish(originalAlbum, nameCallback);
                return nameCallback.getTask();
            }
        };

        // Step one publishes the album in the background and yields its new id. Both steps go
        // through awaitCancellable with the same flag, and onSuccessTask skips the fetch if
        // publishing failed or was cancelled.
        return AppUtils.awaitCancellable(AppUtils.runInBackground(callable), Cancelled).onSuccessTask(new bolts.Continuation<String, bolts.Task<Album>>() {
            @Override
            public bolts.Task<Album> then(bolts.Task<String> task) {
                FacebookTypedCallback<Album> fetchedCallback = new FacebookTypedCallback<>(Album.class);
                // Uses the id from publishing to read back the created album; the typed callback
                // supplies Album.class as the result type.
                SimpleFacebook.getInstance().getAlbum(task.getResult(), fetchedCallback);
                return AppUtils.awaitCancellable(fetchedCallback.getTask(), Cancelled);

            }

        });
    }
}
