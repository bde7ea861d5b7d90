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
import com.e.a.a.b.a_2;
import com.e.a.a.b.b;
import com.e.a.a.b.g;
import com.e.a.a.b.h;
import com.e.a.a.f;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.listeners.TrackedDialogClickListener;
import com.solrabex.iphotopro.moments.AlbumNameDialog;
import com.solrabex.iphotopro.util.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class AlbumDialogs {
    public static bolts.Task<a_2> showAlbumNameDialog(Context context,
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
        final List<h> privacyOptions = Arrays
                .asList(h.EVERYONE,
                        h.FRIENDS_OF_FRIENDS,
                        h.ALL_FRIENDS,
                        h.SELF);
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
        spinnerPrivacy.setSelection(privacyOptions
                .indexOf(h.ALL_FRIENDS));

        final bolts.TaskCompletionSource tc = bolts.Task.create();

        DialogInterface.OnClickListener ocl = new TrackedDialogClickListener("pick_privacy") {

            @Override
            public void onTrackedClick(DialogInterface dialog, int whichButton) {
                if(whichButton == DialogInterface.BUTTON_POSITIVE) {
                    b albumBuilder = new b();
                    albumBuilder.a(editText.getText().toString().trim());
                    albumBuilder.b(editDescription.getText().toString());
                    g privacyBuilder = new g();
                    privacyBuilder.a(privacyOptions.get(spinnerPrivacy.getSelectedItemPosition()));
                    albumBuilder.a(privacyBuilder.a());
                    tc.setResult(albumBuilder.a());


                } else {
                    tc.setCancelled();
                }
            }
        };
        builder.setPositiveButton(android.R.string.ok, ocl);
        builder.setNegativeButton(android.R.string.cancel, ocl);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tc.setCancelled();
            }
        });

        AlbumNameDialog.bindNameValidation(acceptName, editText, info, builder.show().getButton(AlertDialog.BUTTON_POSITIVE));

        return tc.getTask();


    }

    public static bolts.Task<a_2> showAlbumNameDialogExcluding(Context context, final List<a_2> existing) {
        return showAlbumNameDialog(context, new Function<String, Boolean>() {
            @Override
            public Boolean apply(final String input) {
                return Iterables.all(existing, new Predicate<a_2>() {
                    @Override
                    public boolean apply(a_2 e) {
                        return !Objects.equal(input, e.b());
                    }
                });
            }
        });
    }
    public static bolts.Task<a_2> loadAlbum(final a_2 originalAlbum, final AtomicBoolean Cancelled) {
        Callable<bolts.Task<String>> callable = new Callable<bolts.Task<String>>() {
            @Override
            public bolts.Task<String> call() {
                FacebookResultCallback<String> nameCallback = new FacebookResultCallback<>();
                f.a().a(originalAlbum, nameCallback);
                return nameCallback.getTask();
            }
        };

        return AppUtils.awaitCancellable(AppUtils.runInBackground(callable), Cancelled).onSuccessTask(new bolts.Continuation<String, bolts.Task<a_2>>() {
            @Override
            public bolts.Task<a_2> then(bolts.Task<String> task) {
                FacebookTypedCallback<a_2> fetchedCallback = new FacebookTypedCallback<>(a_2.class);
                f.a().a(task.getResult(), fetchedCallback);
                return AppUtils.awaitCancellable(fetchedCallback.getTask(), Cancelled);

            }

        });
    }
}
