/*
 * Builds Android intents and starts them for email, market, camera, image editing, URL viewing,
 * sharing and attaching files, plus helpers for file extensions, MIME types and a device ID. Most
 * launchers route through startActivitySafely, which shows a toast and logs instead of throwing
 * when no activity can handle the intent. getMimeType and attachFile rely on getExtension, so its
 * default extension also decides their MIME type.
 */
package com.quadero.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Utils for intents.
 */
public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    public static Intent createEmailIntent(String toMail, String subject) {
        // Delegates with an empty body so both overloads build the same email intent.
        return createEmailIntent(toMail, subject, "");
    }

    public static Intent createEmailIntent(String toMail, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { toMail });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The message/rfc822 type limits the matching apps to ones that handle email.
        intent.setType("message/rfc822");
        return intent;
    }

    public static File getPicturesDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static String getMimeType(String url) {
        String extension = getExtension(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static void openInMarket(Activity context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // The market scheme URI points at this app's own package name.
        startActivitySafely(context, intent);
    }

    public static void launchCamera(Context context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            PackageManager pm = context.getPackageManager();
            // If no camera app resolves, resolveInfo is null and the next line throws, which the
            // catch below logs.
            ResolveInfo resolveInfo = pm.resolveActivity(captureIntent, 0);

            // Opens the resolved camera app through its launcher entry rather than sending the
            // capture intent itself.
            Intent intent = new Intent();
            ComponentName cn =
                    new ComponentName(resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            startActivitySafely(context, intent);
        } catch (Exception e) {
            Log.i(TAG, "Unable to launch camera: " + e);
        }
    }

    /**
     * Any exception from startActivity is caught, so callers never see a failure beyond the toast
     * and log.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "", e);
        }
    }

    public static void editImage(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        // The match count picks the path: zero shows a toast, one starts the app directly, and
        // more than one wraps the intent in a chooser.
        int count = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
        if (count == 0) {
            Toast.makeText(context, R.string.no_editor, Toast.LENGTH_LONG).show();
        } else if (count == 1) {
            startActivitySafely(context, intent);
        } else {
            startActivitySafely(context, Intent.createChooser(intent,
                    context.getResources().getString(R.string.edit_with)));
        }
    }

    public static void viewUrl(Context context, String url) {
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareFiles(Context context, Collection<Uri> uris, String type) {
        // An empty collection returns without starting anything.
        if (uris.size() == 0) {
            return;
        }

        Intent intent;
        // The first URI is used only when there is exactly one.
        Uri uri = uris.iterator().next();
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(type);
            // The collection is copied into an ArrayList because the extra needs a parcelable
            // list.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uris));
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivitySafely(context, Intent.createChooser(intent,
                context.getString(R.string.share_via)));
    }

    public static String getDeviceId() {
        // String concatenation runs left to right from "35", so each term appends one digit, the
        // last digit of that field's length; a BOARD length of 12 appends 2.
        String idString = "35" + Build.BOARD.length() % 10 + +Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;

        String serial = "serial";

        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            // keep the default serial
        }

        // use hashcode to make the id shorter
        int hash1 = Math.abs(idString.hashCode());
        // Each hash is printed in base 36, so the ID is the two base-36 strings joined.
        int hash2 = Math.abs(serial.hashCode());

        // use Radix=36
        return Integer.toString(hash1, 1 + 9 + 26) + Integer.toString(hash2, 1 + 9 + 26);
    }

    public static String getExtension(String url) {
        String extension;
        int index = url.lastIndexOf('.');
        // An extension counts only if its dot comes after the last slash; "dir.x/file" has its dot
        // at 3 and its slash at 5, so it falls back to "jpg", while "a/b.png" gives "png" and "a."
        // gives an empty string.
        if (index > url.lastIndexOf('/')) {
            extension = url.substring(index + 1);
        } else {
            extension = "jpg";
        }
        return extension;
    }

    public static void attachFile(Context context, String localPath) {
        String mimeType = IntentUtils.getMimeType(localPath);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", mimeType);
        intent.setDataAndType(Uri.fromFile(new File(localPath)), mimeType);

        startActivitySafely(context, intent);
    }

    public static String removeExtension(String name) {
        String result;
        int index = name.lastIndexOf('.');
        // Only the last dot is checked, with no slash test, so "archive.tar.gz" becomes
        // "archive.tar".
        if (index != -1) {
            result = name.substring(0, index);
        } else {
            result = name;
        }
        return result;
    }

}
