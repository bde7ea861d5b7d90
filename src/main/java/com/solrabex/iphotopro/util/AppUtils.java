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

import com.quadero.util.FileNameUtils;
import com.quadero.util.IoUtils;
import com.b.a.a.e;
import com.b.a.a.f;
import com.b.a.a.o;
import com.b.a.c.by;
import com.b.a.c.ca;
import com.b.a.c.dc;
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
    private static final List<Character> INVALID_FILE_CHARS = Arrays.asList('/', '\n', '\r', '\t', '\0', '\f', '`',
            '?', '*', '\\', '<', '>', '|', '\"', ':');
    private static final Set<Character> INVALID_FILE_CHAR_SET = new HashSet<>(INVALID_FILE_CHARS);

    public static int toOpaqueColor(int color) {
        return color & 0xffffff | 0x80000000;
    }

    public static int resolveThemeAttr(int resId, Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    public static <P, R> a.h<P, R> wrapFunction(
            final e<P, R> function) {
        return new a.h<P, R>() {
            @Override
            public R a(a.i<P> task) {
                return function.a(task.e());
            }
        };
    }

    public static <T> a.i<T> awaitCancellable(
            final a.i<T> task, final AtomicBoolean cancelled) {
        final a.j completion = a.i.a();
        task.a(new a.h<T, Void>() {
            @Override
            public Void a(a.i<T> t) {
                if (t.c() || cancelled.get()) {
                    completion.c();
                }
                if (t.d()) {
                    completion.b(t.f());
                }
                completion.b(t.e());
                return null;
            }
        });
        return completion.a();
    }

    public static a.i<Void> showConfirmDialog(Context context,
            CharSequence title, CharSequence message) {
        return showConfirmDialogWithButtons(context,
                context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel),
                title, message);
    }

    public static a.i<Void> showConfirmDialogWithButtons(
            Context context,
            CharSequence positive, CharSequence negative,
            CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);

        final a.j completion = a.i.a();
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.b((Object) null);
            }
        }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.c();
            }
        });
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                completion.b();
            }
        });
        return completion.a();
    }

    public static <T> a.i<T> showAdapterDialogWithHeader(
            Context context, String title,
            final BaseAdapter adapter,
            final View view,
            final e<Void, ? extends a.i<T>> handler,
            final Class<? extends T> underlying) {
        final Object sentinel = new Object();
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
                return adapter.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int pos) {
                if (pos == 0) {
                    return adapter.getViewTypeCount();
                } else {
                    return adapter.getItemViewType(pos - 1);
                }
            }
        };
        return AppUtils.showAdapterDialog(context, title, wrapper, Object.class)
                .b(new a.h<Object, a.i<T>>() {
                    @Override
                    public a.i<T> a(a.i<Object> t) {
                        Object object = t.e();
                        if (object == null) {
                            return a.i.g();
                        }
                        if (!o.a(object, sentinel)) {
                            return a.i.a(underlying.cast(object));
                        } else {
                            return handler.a(null);
                        }
                    }
                });
    }

    public static <T> a.i<T> showAdapterDialog(
            Context context, String title, final BaseAdapter adapter,
            final Class<? extends T> clazz) {
        final a.j completion = a.i.a();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.c();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                completion.c();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completion.b(clazz.cast(adapter.getItem(which)));
            }
        });
        builder.show();
        return completion.a();
    }

    public static a.i<Object> saveObjectToFile(
            Serializable object, final File file) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(object);
            final byte[] bytes = byteStream.toByteArray();
            return a.i.a(new Callable<Object>() {
                @Override
                public Object call() throws IOException {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        out.write(bytes);
                    } finally {
                        IoUtils.closeQuietly(out);
                    }
                    return null;
                }
            });
        } catch (IOException e) {
            Log.e(LOG_TAG, "", e);
            return a.i.a(e);
        }
    }

    public static <T> a.i<T> runInBackground(
            Callable<a.i<T>> callable) {
        return a.i.a(callable, a.i.b)
                .d(new a.h<a.i<T>, a.i<T>>() {
                    @Override
                    public a.i<T> a(a.i<a.i<T>> task) {
                        return task.e();
                    }
                });
    }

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
        final List<CharSequence> choices = ca.a(choiceStrings);
        choices.add(context.getString(android.R.string.cancel));
        SimpleViewHolderAdapter<CharSequence, TextView> adapter
                = createTextAdapter(context, choices, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == choices.size() - 1) {
                    // cancelled
                } else {
                    result.invoke(which);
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

    public static AlertDialog showActionDialog(
            Context context, final NamedRunnable... actions) {
        return showChoiceDialogNoTitle(context, new Callback<Integer>() {
                @Override
                public void invoke(Integer value) {
                    actions[value].run();
                }
            }, ca.a(Arrays.asList(actions),
                new e<NamedRunnable, CharSequence>() {
                    @Override
                    public CharSequence a(NamedRunnable action) {
                        return action.getName();
                    }
                }).toArray(new CharSequence[actions.length]));
    }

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
        float[] outer = new float[]{
                radius, radius, radius, radius,
                radius, radius, radius, radius
        };
        RoundRectShape roundRect = new RoundRectShape(outer, null, null);
        return createShapeDrawable(color, roundRect);
    }

    public static <FromType, ToType> e<FromType, ToType> identityFunction() {
        return new e<FromType, ToType>() {
            @SuppressWarnings("unchecked")
            @Override
            public ToType a(FromType input) {
                return (ToType) input;
            }
        };
    }

    public static <T> ViewHolderArrayAdapter<T, TextView, TextView> createTwoTextAdapter(
            Context context, List<T> objects,
            final int res, final int dropDownRes,
            final e<? super T, ? extends String> function) {
        return new ViewHolderArrayAdapter<T, TextView, TextView>(
                context, objects, res, dropDownRes) {
            @Override
            public TextView viewHolderText(View view) {
                return ((TextView) view);
            }

            @Override
            public void bindText(T item, TextView holder) {
                holder.setText(function.a(item));
            }

            @Override
            public TextView dropDownHolderText(View view) {
                return (TextView) view;
            }

            @Override
            public void bindDropDownText(T item, TextView holder) {
                holder.setText(function.a(item));
            }
        };
    }

    public static <T> SimpleViewHolderAdapter<T, TextView> createTextAdapter(
            Context context, List<T> objects, int textViewResId) {
        return createMappedTextAdapter(context, objects, textViewResId, new e<T, String>() {
            @Override
            public String a(T object) {
                return object.toString();
            }
        });
    }

    public static <T> SimpleViewHolderAdapter<T, TextView> createMappedTextAdapter(
            Context context, List<T> objects, int textViewResId,
            final e<? super T, ? extends String> function) {
        return new SimpleViewHolderAdapter<T, TextView>(context, objects, textViewResId) {
            @Override
            public TextView textView(View view) {
                return (TextView) view;
            }

            @Override
            public void bindText(T item, TextView holder) {
                holder.setText(function.a(item));
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> castClass(Class<?> clazz) {
        return (Class<T>) clazz;
    }

    public static <T> T readObjectFromFile(
            File file, Class<T> clazz, e<Void, T> handler) {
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
                    object = handler.a(null);
                }
            } finally {
                IoUtils.closeQuietly(fileInputStream);
            }
        } else {
            Log.i(LOG_TAG, "Cannot open file: " + file);
            if (handler != null) {
                object = handler.a(null);
            }
        }
        double time = System.currentTimeMillis() - start;
        Log.i(LOG_TAG, "reading " + file + " costed " + time / 1000 + " seconds");
        return object;
    }

    public static <C extends Closeable, R> R useCloseable(
            Callable<C> callable, e<C, R> function) {
        return useCloseableWithDefault(callable, function, null);
    }

    public static <C extends Closeable, R> R useCloseableWithFallback(
            Callable<C> callable,
            e<C, R> function,
            e<Object, R> defaultFunction) {
        if (defaultFunction == null) {
            throw new NullPointerException("fallback function");
        }

        C closeable = null;
        try {
            closeable = callable.call();
            if (closeable != null) {
                return function.a(closeable);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        } finally {
            IoUtils.closeQuietly(closeable);
        }
        return defaultFunction.a(null);
    }

    public static <C extends Closeable, R> R useCloseableWithDefault(
            Callable<C> callable, e<C, R> function, R defaultValue) {
        return useCloseableWithFallback(callable, function, f.a(defaultValue));
    }

    public static String uniqueFileName(File file, File dir) {
        return uniqueNameInDir(dir, file.getName());
    }

    public static String uniqueNameInDir(File dir, String name) {
        File[] existingFiles = dir.listFiles();
        if (existingFiles != null) {
            Set<String> existingNames = dc.a(by.a(
                    Arrays.asList(existingFiles),
                    new e<File, String>() {
                        @Override
                        public String a(File input) {
                            return input.getName();
                        }
                    }));
            int index = 1;
            String uniqueName = name;
            while (existingNames.contains(uniqueName)) {
                String base = FileNameUtils.getBaseName(name);
                String ext = FileNameUtils.getExtension(name);
                uniqueName = base + "_" + index + "." + ext;
                index++;
            }
            return uniqueName;
        } else {
            return name;
        }
    }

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

    public static String ensureImageExtension(String fileName) {
        fileName = stripInvalidChars(fileName);
        String ext = null;
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot != -1) {
            ext = fileName.substring(lastDot + 1);
        }
        boolean isImageExt = false;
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
