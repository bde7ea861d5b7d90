// Stand-in for the Dropbox SDK v1 DropboxAPI and the Dropbox server behind it, under the obfuscated
// names the app uses. The Dropbox folder is a local folder: system property "fotos.dropbox.dir",
// default <java.io.tmpdir>/fotos-dropbox. Paths start with "/" at that folder's top.
// Members: a() getSession, a(path, fileLimit, hash, list, rev) metadata, a(path) createFolder,
// a(path, in, length, parentRev, listener) putFile, a(path, rev, out, listener) getFile, b(path) delete.
package com.dropbox.client2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class a_2<S extends com.dropbox.client2.android.a_2> {
    public static final String DIR_PROPERTY = "fotos.dropbox.dir";

    private final S session;

    public a_2(S session) {
        this.session = session;
    }

    /** getSession() */
    public S a() {
        return session;
    }

    /** metadata(path, fileLimit, hash, list, rev): the entry at path, with its contents when list is set. */
    public e a(String path, int fileLimit, String hash, boolean list, String rev) throws IOException {
        File file = resolve(path);
        if (!file.exists()) {
            throw new FileNotFoundException("404 not found: " + path);
        }
        e entry = entryFor(path, file);
        if (list && entry.d) {
            File[] children = file.listFiles();
            if (children == null) {
                children = new File[0];
            }
            Arrays.sort(children);
            entry.o = new ArrayList<e>();
            for (File child : children) {
                entry.o.add(entryFor(childPath(entry.g, child.getName()), child));
            }
        }
        return entry;
    }

    /** createFolder(path) */
    public e a(String path) throws IOException {
        File dir = resolve(path);
        if (dir.exists()) {
            throw new IOException("403 forbidden: there is already a file or folder at " + path);
        }
        if (!dir.mkdirs()) {
            throw new IOException("cannot create folder " + path);
        }
        return entryFor(path, dir);
    }

    /** putFile(path, stream, length, parentRev, listener): with no parentRev a taken name gets " (n)" added. */
    public e a(String path, InputStream in, long length, String parentRev, Object listener) throws IOException {
        File target = resolve(path);
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create folder for " + path);
        }
        if (parentRev == null && target.exists()) {
            target = freeName(parent, target.getName());
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long left = length;
            while (left > 0) {
                int r = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (r < 0) {
                    break;
                }
                out.write(buffer, 0, r);
                left -= r;
            }
        } finally {
            out.close();
        }
        String parentPath = path.substring(0, path.lastIndexOf('/'));
        return entryFor(childPath(parentPath.isEmpty() ? "/" : parentPath, target.getName()), target);
    }

    /** getFile(path, rev, out, listener): writes the file's bytes to out. */
    public void a(String path, String rev, OutputStream out, Object listener) throws IOException {
        File file = resolve(path);
        if (!file.isFile()) {
            throw new FileNotFoundException("404 not found: " + path);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int r;
            while ((r = in.read(buffer)) >= 0) {
                out.write(buffer, 0, r);
            }
        } finally {
            in.close();
        }
    }

    /** delete(path): a file or a whole folder. */
    public void b(String path) throws IOException {
        File file = resolve(path);
        if (!file.exists()) {
            throw new FileNotFoundException("404 not found: " + path);
        }
        deleteTree(file);
    }

    private File resolve(String path) throws IOException {
        if (session.e() == null) {
            throw new IOException("401 unauthorized: not signed in");
        }
        File root = new File(System.getProperty(DIR_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "fotos-dropbox").getPath()));
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("cannot create " + root);
        }
        String relative = path.startsWith("/") ? path.substring(1) : path;
        return relative.isEmpty() ? root : new File(root, relative);
    }

    private static String childPath(String parentPath, String name) {
        return parentPath.endsWith("/") ? parentPath + name : parentPath + "/" + name;
    }

    private static e entryFor(String path, File file) {
        e entry = new e();
        entry.g = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        entry.d = file.isDirectory();
        return entry;
    }

    private static File freeName(File dir, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; ; n++) {
            File candidate = new File(dir, base + " (" + n + ")" + ext);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    private static void deleteTree(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
