// Stand-in for the Dropbox SDK v1 DropboxAPI.Entry (file or folder metadata), under the obfuscated
// name the app uses: d = isDir, g = path, o = contents (listed folders only), a() = fileName().
package com.dropbox.client2;

import java.util.List;

public class e {
    /** isDir */
    public boolean d;
    /** path, from the Dropbox root, starting with "/" */
    public String g;
    /** contents of a listed folder, else null */
    public List<e> o;

    /** fileName(): the last path segment ("" for the root). */
    public String a() {
        int slash = g.lastIndexOf('/');
        return slash < 0 ? g : g.substring(slash + 1);
    }

    @Override
    public String toString() {
        return "Entry{path=" + g + ", isDir=" + d + '}';
    }
}
