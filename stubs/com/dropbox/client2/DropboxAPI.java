// Stand-in for the Dropbox SDK v1 DropboxAPI and the Dropbox server behind it. The Dropbox folder is a
// local folder: system property "fotos.dropbox.dir", default <java.io.tmpdir>/fotos-dropbox. Paths start
// with "/" at that folder's top. Only the members the app calls.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxAPI<S extends AndroidAuthSession> {
    public static final String DIR_PROPERTY = "fotos.dropbox.dir";

    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    /** The entry at path, with its contents when list is set. */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws IOException {
        // Unlike Dropbox's call, fileLimit, hash and rev are ignored here: the listing is never
        // capped, an unchanged hash gives no 304 answer, and the current state is read rather than
        // the given revision.
        File file = resolve(path);
        if (!file.exists()) {
            throw new FileNotFoundException("404 not found: " + path);
        }
        Entry entry = entryFor(path, file);
        if (list && entry.isDir) {
            File[] children = file.listFiles();
            if (children == null) {
                children = new File[0];
            }
            Arrays.sort(children);
            entry.contents = new ArrayList<Entry>();
            for (File child : children) {
                entry.contents.add(entryFor(childPath(entry.path, child.getName()), child));
            }
        }
        return entry;
    }

    public Entry createFolder(String path) throws IOException {
        File dir = resolve(path);
        if (dir.exists()) {
            throw new IOException("403 forbidden: there is already a file or folder at " + path);
        }
        if (!dir.mkdirs()) {
            throw new IOException("cannot create folder " + path);
        }
        return entryFor(path, dir);
    }

    /** With no parentRev a taken name gets " (n)" added. */
    public Entry putFile(String path, InputStream in, long length, String parentRev, Object listener) throws IOException {
        // parentRev is only tested for null; a given revision overwrites the target as it stands,
        // while Dropbox checks it against the file's current revision. The listener gets no
        // progress calls.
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

    /** Writes the file's bytes to out. */
    public void getFile(String path, String rev, OutputStream out, Object listener) throws IOException {
        // rev and listener are ignored: the current file is always written out, and no progress is
        // reported.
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

    /** Deletes a file or a whole folder. */
    public void delete(String path) throws IOException {
        File file = resolve(path);
        if (!file.exists()) {
            throw new FileNotFoundException("404 not found: " + path);
        }
        deleteTree(file);
    }

    private File resolve(String path) throws IOException {
        if (session.getOAuth2AccessToken() == null) {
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

    private static Entry entryFor(String path, File file) {
        Entry entry = new Entry();
        entry.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        entry.isDir = file.isDirectory();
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

    // DropboxAPI.Entry: file or folder metadata.
    public static class Entry {
        public boolean isDir;
        /** From the Dropbox root, starting with "/" */
        public String path;
        /** Contents of a listed folder, else null */
        public List<Entry> contents;

        /** The last path segment ("" for the root). */
        public String fileName() {
            int slash = path.lastIndexOf('/');
            return slash < 0 ? path : path.substring(slash + 1);
        }

        @Override
        public String toString() {
            return "Entry{path=" + path + ", isDir=" + isDir + '}';
        }
    }
}
