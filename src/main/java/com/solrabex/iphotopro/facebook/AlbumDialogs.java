package com.solrabex.iphotopro.facebook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.b.a.a.e;
import com.b.a.a.o;
import com.b.a.a.t;
import com.b.a.c.by;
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
    public static a.i<a_2> showAlbumNameDialog(Context context,
                                                             e<String, Boolean> acceptName) {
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
                new e<String, String>() {
                    @Override
                    public String a(String input) {
                        return input;
                    }
                }));
        spinnerPrivacy.setSelection(privacyOptions
                .indexOf(h.ALL_FRIENDS));

        final a.j tc = a.i.a();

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
                    tc.b(albumBuilder.a());


                } else {
                    tc.c();
                }
            }
        };
        builder.setPositiveButton(android.R.string.ok, ocl);
        builder.setNegativeButton(android.R.string.cancel, ocl);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tc.c();
            }
        });

        AlbumNameDialog.bindNameValidation(acceptName, editText, info, builder.show().getButton(AlertDialog.BUTTON_POSITIVE));

        return tc.a();


    }

    public static a.i<a_2> showAlbumNameDialogExcluding(Context context, final List<a_2> existing) {
        return showAlbumNameDialog(context, new com.b.a.a.e<String, Boolean>() {
            @Override
            public Boolean a(final String input) {
                return by.e(existing, new t<a_2>() {
                    @Override
                    public boolean a(a_2 e) {
                        return !o.a(input, e.b());
                    }
                });
            }
        });
    }
    public static a.i<a_2> loadAlbum(final a_2 originalAlbum, final AtomicBoolean Cancelled) {
        Callable<a.i<String>> callable = new Callable<a.i<String>>() {
            @Override
            public a.i<String> call() {
                FacebookResultCallback<String> nameCallback = new FacebookResultCallback<>();
                f.a().a(originalAlbum, nameCallback);
                return nameCallback.getTask();
            }
        };

        return AppUtils.awaitCancellable(AppUtils.runInBackground(callable), Cancelled).d(new a.h<String, a.i<a_2>>() {
            @Override
            public a.i<a_2> a(a.i<String> task) {
                FacebookTypedCallback<a_2> fetchedCallback = new FacebookTypedCallback<>(a_2.class);
                f.a().a(task.e(), fetchedCallback);
                return AppUtils.awaitCancellable(fetchedCallback.getTask(), Cancelled);

            }

        });
    }
}
