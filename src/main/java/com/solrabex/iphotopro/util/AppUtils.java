/*
 * Static helpers shared across the app: dialogs that report the user's choice as a Bolts Task or
 * through a callback, adapters that bind items into TextViews, tinted or shaped drawables, and
 * file helpers that serialize objects, pick non-clashing names and clean up file names. The dialog
 * helpers build on one another: the header dialog wraps a caller's adapter and hands it to
 * showAdapterDialog, and the action dialog maps NamedRunnables onto showChoiceDialog's index
 * callback. The file helpers share INVALID_FILE_CHAR_SET, and ensureImageExtension runs
 * stripInvalidChars before checking the extension. No method keeps state between calls.
 */
package com.solrabex.iphotopro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.quadero.util.FileNameUtils;
import com.quadero.util.IoUtils;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solrabex.iphotopro.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppUtils {
    private static final String LOG_TAG = AppUtils.class.getSimpleName();
    /**
     * Characters removed by stripInvalidChars: path separators, control characters such as
     * newline, tab and NUL, and shell or wildcard symbols.
     */
    private static final List<Character> INVALID_FILE_CHARS = Arrays.asList('/', '\n', '\r', '\t', '\0', '\f', '`',
            '?', '*', '\\', '<', '>', '|', '\"', ':');
    /**
     * Set copy of the list above, so each character check in stripInvalidChars is a hash lookup
     * rather than a list scan.
     */
    private static final Set<Character> INVALID_FILE_CHAR_SET = new HashSet<>(INVALID_FILE_CHARS);

    /**
     * Keeps the low 24 RGB bits and forces alpha to 0xff; & binds tighter than |, so 0x80123456
     * becomes 0x00123456 and then 0xff123456.
     */
    public static int toOpaqueColor(int color) {
        return color & 0xffffff | 0xff000000;
    }

    public static int resolveThemeAttr(int resId, Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveRefs is true, so references are followed to the final value; the boolean result
        // is ignored, so an unresolved attribute leaves data at its default of 0.
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    public static <P, R> Continuation<P, R> wrapFunction(
            final Function<P, R> function) {
        return new Continuation<P, R>() {
            @Override
            public R then(Task<P> task) {
                // A faulted or cancelled task has a null result, so the wrapped function receives
                // null in those cases.
                return function.apply(task.getResult());
            }
        };
    }

    public static <T> Task<T> awaitCancellable(
            final Task<T> task, final AtomicBoolean cancelled) {
        // The trySet calls below only succeed for the first one that runs, so the order decides
        // the outcome: cancellation (of the source or through the flag) wins over an error, and an
        // error wins over a result.
        final TaskCompletionSource completion = Task.create();
        task.continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> t) {
                if (t.isCancelled() || cancelled.get()) {
                    completion.trySetCancelled();
                }
                if (t.isFaulted()) {
                    completion.trySetError(t.getError());
                }
                // After a cancel or error this attempt has no effect; otherwise it passes the
                // source's result through.
                completion.trySetResult(t.getResult());
                return null;
            }
        });
        return completion.getTask();
    }

    /**
     * Same as showConfirmDialogWithButtons with the platform's OK and Cancel labels; the task
     * completes normally on OK and is cancelled otherwise.
     */
    public static Task<Void> showConfirmDialog(Context context,
            CharSequence title, CharSequence message) {
        return showConfirmDialogWithButtons(context,
                context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel),
                title, message);
    }

    public static Task<Void> showConfirmDialogWithButtons(
            Context context,
            CharSequence positive, CharSequence negative,
            CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);

        final TaskCompletionSource completion = Task.create();
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.setResult(null);
            }
        }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setCancelled, unlike the try form, would throw if the task were already
                // complete; the dismiss listener below only uses trySetCancelled, so it cannot
                // clash with either button.
                completion.setCancelled();
            }
        });
        // A button tap completes the task before the dialog dismisses, so this trySetCancelled
        // then has no effect; dismissing by back or an outside tap leaves the task pending, and
        // this cancels it.
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                completion.trySetCancelled();
            }
        });
        return completion.getTask();
    }

    public static <T> Task<T> showAdapterDialogWithHeader(
            Context context, String title,
            final BaseAdapter adapter,
            final View view,
            final Function<Void, ? extends Task<T>> handler,
            final Class<? extends T> underlying) {
        // Private marker object returned for the header row, so a tap on the header can be told
        // apart from any item the caller's adapter returns, even null or equal-looking ones.
        final Object sentinel = new Object();
        // Shifts the caller's adapter down by one row and puts the given header view at position
        // 0; with 3 items the wrapper reports 4 rows and a tap at row 2 maps to adapter item 1.
        BaseAdapter wrapper = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() + 1;
            }

            @Override
            public Object getItem(int pos) {
                if (pos >= 1) {
                    return adapter.getItem(pos - 1);
                } else {
                    return sentinel;
                }
            }

            @Override
            public long getItemId(int pos) {
                return pos;
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                if (pos >= 1) {
                    return adapter.getView(pos - 1, convertView, parent);
                } else {
                    return view;
                }
            }

            @Override
            public int getViewTypeCount() {
                // One extra view type is reserved for the header so the list never recycles the
                // header view as an item view or the reverse.
                return adapter.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int pos) {
                if (pos == 0) {
                    // The caller's types run from 0 to getViewTypeCount() - 1, so that count
                    // itself is the first free type number, used for the header.
                    return adapter.getViewTypeCount();
                } else {
                    return adapter.getItemViewType(pos - 1);
                }
            }
        };
        return AppUtils.showAdapterDialog(context, title, wrapper, Object.class)
                .continueWithTask(new Continuation<Object, Task<T>>() {
                    @Override
                    public Task<T> then(Task<Object> t) {
                        Object object = t.getResult();
                        // showAdapterDialog cancels its task on Cancel or back, and a cancelled
                        // task's result is null, so this turns those into a cancelled task here
                        // too.
                        if (object == null) {
                            return Task.cancelled();
                        }
                        if (!Objects.equal(object, sentinel)) {
                            return Task.forResult(underlying.cast(object));
                        } else {
                            // A header tap hands control to the caller's handler, whose task
                            // becomes the result of the whole dialog.
                            return handler.apply(null);
                        }
                    }
                });
    }

    /**
     * Completes with the tapped item cast to clazz, or is cancelled by the Cancel button or by the
     * dialog's cancel event; a wrong item type throws ClassCastException from the click handler.
     */
    public static <T> Task<T> showAdapterDialog(
            Context context, String title, final BaseAdapter adapter,
            final Class<? extends T> clazz) {
        final TaskCompletionSource completion = Task.create();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.setCancelled();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                completion.setCancelled();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.setResult(clazz.cast(adapter.getItem(which)));
            }
        });
        builder.show();
        return completion.getTask();
    }

    /**
     * Serializes the object into memory first, on the calling thread, then writes the bytes to the
     * file inside Task.call; a serialization failure is logged and returned as a faulted task, and
     * a write failure also faults the task through Task.call.
     */
    public static Task<Object> saveObjectToFile(
            Serializable object, final File file) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(object);
            final byte[] bytes = byteStream.toByteArray();
            return Task.call(new Callable<Object>() {
                @Override
                public Object call() throws IOException {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        out.write(bytes);
                    } finally {
                        // Runs whether or not the write succeeded, so the file handle is always
                        // released; the write's IOException still reaches the task.
                        IoUtils.closeQuietly(out);
                    }
                    return null;
                }
            });
        } catch (IOException e) {
            Log.e(LOG_TAG, "", e);
            return Task.forError(e);
        }
    }

    /**
     * Calls the callable on Task.UI_THREAD_EXECUTOR and flattens the Task it returns into one
     * Task; if the callable throws, onSuccessTask skips the unwrap and the error passes through.
     */
    public static <T> Task<T> runInBackground(
            Callable<Task<T>> callable) {
        return Task.call(callable, Task.UI_THREAD_EXECUTOR)
                .onSuccessTask(new Continuation<Task<T>, Task<T>>() {
                    @Override
                    public Task<T> then(Task<Task<T>> task) {
                        return task.getResult();
                    }
                });
    }

    /**
     * Follows the chain of ContextWrapper base contexts until an Activity is found; returns null
     * when the chain ends at a context that is neither, or when a wrapper returns itself as its
     * base, which would otherwise loop forever.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext != context) {
                return getActivity(baseContext);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static AlertDialog showChoiceDialog(
            Context context,
            final Callback<? super Integer> result,
            CharSequence title,
            final CharSequence... choiceStrings) {
        // Cancel is appended as the last row, so with two choices the list has three rows and row
        // 2 is Cancel.
        final List<CharSequence> choices = Lists.newArrayList(choiceStrings);
        choices.add(context.getString(android.R.string.cancel));
        SimpleViewHolderAdapter<CharSequence, TextView> adapter
                = createTextAdapter(context, choices, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Taps on the Cancel row close the dialog without calling the callback; any other
                // row passes its index, which matches the index in choiceStrings.
                if (which == choices.size() - 1) {
                    // cancelled
                } else {
                    result.call(which);
                }
            }
        });
        return builder.show();
    }

    public static AlertDialog showChoiceDialogNoTitle(
            Context context,
            final Callback<? super Integer> callback,
            CharSequence... choiceStrings) {
        return showChoiceDialog(context, callback, null, choiceStrings);
    }

    /**
     * The name list and the actions array share indices, so the index from the choice dialog
     * selects the action whose name was tapped.
     */
    public static AlertDialog showActionDialog(
            Context context, final NamedRunnable... actions) {
        return showChoiceDialogNoTitle(context, new Callback<Integer>() {
                @Override
                public void call(Integer value) {
                    actions[value].run();
                }
            }, Lists.transform(Arrays.asList(actions),
                new Function<NamedRunnable, CharSequence>() {
                    @Override
                    public CharSequence apply(NamedRunnable action) {
                        return action.getName();
                    }
                }).toArray(new CharSequence[actions.length]));
    }

    /**
     * Modifies and returns the same drawable rather than a copy; SRC_ATOP paints the color only
     * where the drawable is already drawn, keeping its alpha shape.
     */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }

    public static ShapeDrawable createShapeDrawable(int color, Shape shape) {
        ShapeDrawable bg = new ShapeDrawable(shape);
        bg.getPaint().setColor(color);
        return bg;
    }

    public static ShapeDrawable createRoundedDrawable(Context context, int color) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.default_view_radius);
        // RoundRectShape takes an x and y radius for each of the four corners, so eight equal
        // values give the same rounding on every corner.
        float[] outer = new float[]{
                radius, radius, radius, radius,
                radius, radius, radius, radius
        };
        // Null inset and inner radii give a solid filled rectangle with no hole.
        RoundRectShape roundRect = new RoundRectShape(outer, null, null);
        return createShapeDrawable(color, roundRect);
    }

    public static <FromType, ToType> Function<FromType, ToType> identityFunction() {
        return new Function<FromType, ToType>() {
            @SuppressWarnings("unchecked")
            @Override
            public ToType apply(FromType input) {
                // Unchecked cast: because of erasure nothing is checked here, so a wrong type only
                // fails where the caller uses the value.
                return (ToType) input;
            }
        };
    }

    /**
     * Both the normal and the drop-down layout must have a TextView as their root view, since each
     * view is cast directly; the same function supplies the text in both.
     */
    public static <T> ViewHolderArrayAdapter<T, TextView, TextView> createTwoTextAdapter(
            Context context, List<T> objects,
            final int res, final int dropDownRes,
            final Function<? super T, ? extends String> function) {
        return new ViewHolderArrayAdapter<T, TextView, TextView>(
                context, objects, res, dropDownRes) {
            @Override
            public TextView createViewHolder(View view) {
                return ((TextView) view);
            }

            @Override
            public void bindView(T item, TextView holder) {
                holder.setText(function.apply(item));
            }

            @Override
            public TextView createDropDownViewHolder(View view) {
                return (TextView) view;
            }

            @Override
            public void bindDropDownView(T item, TextView holder) {
                holder.setText(function.apply(item));
            }
        };
    }

    public static <T> SimpleViewHolderAdapter<T, TextView> createTextAdapter(
            Context context, List<T> objects, int textViewResId) {
        return createMappedTextAdapter(context, objects, textViewResId, new Function<T, String>() {
            @Override
            public String apply(T object) {
                // Each item's toString() supplies the row text.
                return object.toString();
            }
        });
    }

    public static <T> SimpleViewHolderAdapter<T, TextView> createMappedTextAdapter(
            Context context, List<T> objects, int textViewResId,
            final Function<? super T, ? extends String> function) {
        return new SimpleViewHolderAdapter<T, TextView>(context, objects, textViewResId) {
            @Override
            public TextView createViewHolder(View view) {
                return (TextView) view;
            }

            @Override
            public void bindView(T item, TextView holder) {
                holder.setText(function.apply(item));
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> castClass(Class<?> clazz) {
        // Unchecked cast of the class object, used to get a typed Class from a wildcard one; it
        // adds no runtime check.
        return (Class<T>) clazz;
    }

    /**
     * Deserializes one object of type clazz from the file; a missing file or any Throwable while
     * opening, reading or casting makes the handler supply the value, and with a null handler the
     * result is null.
     */
    public static <T> T readObjectFromFile(
            File file, Class<T> clazz, Function<Void, T> handler) {
        T object = null;
        long start = System.currentTimeMillis();
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                object = clazz.cast(new ObjectInputStream(fileInputStream).readObject());
            } catch (Throwable e) {
                Log.e(LOG_TAG, "", e);
                if (handler != null) {
                    object = handler.apply(null);
                }
            } finally {
                IoUtils.closeQuietly(fileInputStream);
            }
        } else {
            Log.i(LOG_TAG, "Cannot open file: " + file);
            if (handler != null) {
                object = handler.apply(null);
            }
        }
        double time = System.currentTimeMillis() - start;
        // The elapsed time is in milliseconds and held as a double, so dividing by 1000 keeps
        // fractions: 1500 ms logs as 1.5 seconds.
        Log.i(LOG_TAG, "reading " + file + " costed " + time / 1000 + " seconds");
        return object;
    }

    public static <C extends Closeable, R> R useCloseable(
            Callable<C> callable, Function<C, R> function) {
        return useCloseableWithDefault(callable, function, null);
    }

    /**
     * Opens a resource with the callable, applies the function to it and closes it before
     * returning; a null resource or any exception from opening or from the function makes the
     * fallback supply the result instead.
     */
    public static <C extends Closeable, R> R useCloseableWithFallback(
            Callable<C> callable,
            Function<C, R> function,
            Function<Object, R> defaultFunction) {
        if (defaultFunction == null) {
            throw new NullPointerException("fallback function");
        }

        C closeable = null;
        try {
            closeable = callable.call();
            if (closeable != null) {
                return function.apply(closeable);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        } finally {
            // The finally block runs after function.apply returns but before the caller gets the
            // value, so the result must not depend on the resource staying open.
            IoUtils.closeQuietly(closeable);
        }
        return defaultFunction.apply(null);
    }

    public static <C extends Closeable, R> R useCloseableWithDefault(
            Callable<C> callable, Function<C, R> function, R defaultValue) {
        // Functions.constant ignores its input and always returns defaultValue, which may be null
        // as in useCloseable.
        return useCloseableWithFallback(callable, function, Functions.constant(defaultValue));
    }

    public static String uniqueFileName(File file, File dir) {
        return uniqueNameInDir(dir, file.getName());
    }

    /**
     * Returns name unchanged if it is free or if dir cannot be listed (listFiles returns null, for
     * example when dir is not a directory); otherwise it tries base_1.ext, base_2.ext and so on
     * until a name is free.
     */
    public static String uniqueNameInDir(File dir, String name) {
        File[] existingFiles = dir.listFiles();
        if (existingFiles != null) {
            Set<String> existingNames = Sets.newHashSet(Iterables.transform(
                    Arrays.asList(existingFiles),
                    new Function<File, String>() {
                        @Override
                        public String apply(File input) {
                            return input.getName();
                        }
                    }));
            int index = 1;
            String uniqueName = name;
            while (existingNames.contains(uniqueName)) {
                // Base and extension are always taken from the original name, so the second try is
                // base_2.ext rather than base_1_2.ext.
                String base = FileNameUtils.getBaseName(name);
                String ext = FileNameUtils.getExtension(name);
                // When the extension is empty no trailing dot is added.
                uniqueName = base + "_" + index + (ext.isEmpty() ? "" : "." + ext);
                index++;
            }
            return uniqueName;
        } else {
            return name;
        }
    }

    /**
     * Drops every character in INVALID_FILE_CHAR_SET and keeps the rest in order; a name made only
     * of such characters becomes an empty string.
     */
    public static String stripInvalidChars(String fileName) {
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < fileName.length(); i++) {
            if (!INVALID_FILE_CHAR_SET.contains(fileName.charAt(i))) {
                filtered.append(fileName.charAt(i));
            }
        }
        return filtered.toString();
    }

    public static ShapeDrawable createOvalDrawable(Context context, int color) {
        OvalShape ovalShape = new OvalShape();
        return createShapeDrawable(color, ovalShape);
    }

    /**
     * Cleans the name, then keeps it if the text after the last dot maps to an image/ MIME type,
     * otherwise appends .jpg: photo.png stays, photo becomes photo.jpg, notes.txt becomes
     * notes.txt.jpg.
     */
    public static String ensureImageExtension(String fileName) {
        fileName = stripInvalidChars(fileName);
        String ext = null;
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot != -1) {
            ext = fileName.substring(lastDot + 1);
        }
        boolean isImageExt = false;
        // A name ending in a dot gives an empty extension, so photo. becomes photo..jpg.
        if (!TextUtils.isEmpty(ext)) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            isImageExt = mime != null && mime.startsWith("image/");
        }
        if (!isImageExt) {
            fileName += ".jpg";
        }
        return fileName;
    }
}
