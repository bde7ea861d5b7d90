/*
 * Shows a dialog of file facts. The dialog opens at once with a loading message, getDetails runs
 * on AsyncUtil.executor, and the UI-thread callback then swaps in the gathered lines or closes the
 * dialog when no list came back. getDetails builds ordered label and value pairs: title, modified
 * time, width and height for images or videos, duration for videos, then file size and path.
 * Failures while reading image or video metadata are logged and drop only those rows.
 */
package com.solrabex.iphotopro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Pair;

import com.quadero.util.CommonUtils;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.drawable.BitmapDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDetails {

    private static final String TAG = FileDetails.class.getSimpleName();

    public static void showDetails(final Context context, final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.information);
        builder.setMessage(R.string.loading);
        builder.setPositiveButton(android.R.string.ok, null);
        final AlertDialog dialog = builder.show();
        new AsyncTask<Void, Void, List<Pair<String, String>>>() {

            @Override
            protected List<Pair<String, String>> doInBackground(Void... params) {
                return getDetails(context, path);
            }

            @Override
            protected void onPostExecute(List<Pair<String, String>> details) {
                // Null means getDetails found no MIME type for the path, so there is nothing to
                // show.
                if (details == null) {
                    dialog.dismiss();
                } else {
                    StringBuilder text = new StringBuilder();
                    for (Pair<String, String> detail : details) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        // Each line is the label string followed directly by its value, with
                        // nothing inserted between them.
                        text.append(detail.first).append(detail.second);
                    }
                    dialog.setMessage(text.toString());
                }
            }
        }.executeOnExecutor(AsyncUtil.executor);
    }

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    static void addVideoDimensions(
            Context context,
            List<Pair<String, String>> details,
            MediaMetadataRetriever retriever) {
        // Any failure while reading is logged. If it happens after the width row was added, that
        // row stays in the list and the height row is skipped.
        try {
            String width =
                    retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            details.add(Pair.create(
                    context.getString(R.string.detail_width),
                    width));
            String height =
                    retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            details.add(Pair.create(
                    context.getString(R.string.detail_height),
                    height));
        } catch (Exception ex) {
            Log.e(TAG, "", ex);
        }
    }

    public static List<Pair<String, String>> getDetails(
            Context context,
            String path) {
        String mimeType = CommonUtils.getMimeType(path);
        // An unknown type gives null rather than an empty list, and showDetails takes null as the
        // signal to dismiss the dialog.
        if (mimeType == null) return null;
        List<Pair<String, String>> ans = new ArrayList<>();
        File file = new File(path);

        ans.add(Pair.create(context.getString(R.string.detail_title),
                CommonUtils.getDisplayName(file.getName())));
        // File.lastModified returns 0 for a missing or unreadable file, so in that case the time
        // shows the start of the epoch.
        String time = DateUtils.formatDateTime(
                context,
                file.lastModified(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
        ans.add(Pair.create(context.getString(R.string.detail_time), time));
        if (mimeType.startsWith("image/")) {
            try {
                // Any exception from decoding the bounds is caught below, so a failed decode omits
                // only the two size rows.
                Point size = BitmapDecoder.decodeImageBounds(path);
                ans.add(Pair.create(
                        context.getString(R.string.detail_width),
                        size.x + ""));
                ans.add(Pair.create(
                        context.getString(R.string.detail_height),
                        size.y + ""));
            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
        } else if (mimeType.startsWith("video/")) {
            try {
                MediaMetadataRetriever retriever =
                        new MediaMetadataRetriever();
                retriever.setDataSource(path);
                addVideoDimensions(context, ans, retriever);
                // The inner try means a missing or unparsable duration is logged without skipping
                // release or losing the dimension rows already added.
                try {
                    String duration = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String durationStr = DateUtils.formatElapsedTime(
                            Long.parseLong(duration) / 1000);
                    ans.add(Pair.create(
                            context.getString(R.string.detail_duration),
                            durationStr));
                } catch (Exception ex) {
                    Log.e(TAG, "", ex);
                }
                retriever.release();
            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
        }
        // The size and path rows are added for every file with a MIME type, even when the metadata
        // rows above failed.
        String size = Formatter.formatFileSize(context, file.length());
        ans.add(Pair.create(context.getString(R.string.detail_file_size), size));
        ans.add(Pair.create(context.getString(R.string.detail_path), path));
        return ans;
    }
}
