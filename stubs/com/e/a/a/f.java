// Stand-in for the Simple Facebook wrapper's SimpleFacebook (obfuscated com.e.a.a.f), the app's way to Facebook
// login and the Graph albums and photos. Sign-in is plain: login grants the permissions of the configuration
// (h/g) at once, logout ends it. Albums and photos live in a local folder (FacebookFolder: system property
// "fotos.facebook.dir", default <java.io.tmpdir>/fotos-facebook); photo URLs are served over loopback HTTP.
// Listeners are called before each call returns.
package com.e.a.a;

import android.app.Activity;
import android.content.Intent;

import com.e.a.a.b.a_2;
import com.e.a.a.b.d;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class f {
    private static final String ACCESS_TOKEN = "fotos-local-access-token";
    private static f instance;
    private static g configuration;
    private volatile boolean loggedIn;

    private f() {
    }

    // getInstance()
    public static synchronized f a() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    // getInstance(activity): there is no login screen to show, so the activity is not needed.
    public static f a(Activity activity) {
        return a();
    }

    // setConfiguration(configuration)
    public static synchronized void a(g config) {
        configuration = config;
    }

    // onActivityResult: no Facebook activity is ever started, so there is nothing to hand on.
    public void a(int requestCode, int resultCode, Intent data) {
    }

    // login(listener)
    public void a(com.e.a.a.c.c listener) {
        List<b_2> granted;
        synchronized (f.class) {
            granted = configuration == null ? Collections.<b_2>emptyList() : configuration.permissions;
        }
        loggedIn = true;
        listener.a(ACCESS_TOKEN, granted, Collections.<b_2>emptyList());
    }

    // logout(listener)
    public void a(com.e.a.a.c.d listener) {
        loggedIn = false;
        listener.a();
    }

    // isLogin()
    public boolean c() {
        return loggedIn;
    }

    // publish(album, listener): creates the album, completes with its id.
    public void a(a_2 album, com.e.a.a.c.a_2<String> listener) {
        String id;
        try {
            id = FacebookFolder.createAlbum(album);
        } catch (IOException e) {
            error(listener, e);
            return;
        }
        complete(listener, id);
    }

    // getAlbum(albumId, listener)
    public void a(String albumId, com.e.a.a.c.a_2<a_2> listener) {
        a_2 album;
        try {
            album = FacebookFolder.album(albumId);
        } catch (IOException e) {
            error(listener, e);
            return;
        }
        if (album == null) {
            fail(listener, "No album " + albumId);
        } else {
            complete(listener, album);
        }
    }

    // getAlbums(listener)
    public void a(com.e.a.a.c.a_2<List<a_2>> listener) {
        List<a_2> albums;
        try {
            albums = FacebookFolder.albums();
        } catch (IOException e) {
            error(listener, e);
            return;
        }
        complete(listener, albums);
    }

    // publish(photo, albumId, listener): adds the photo to the album, completes with the photo's id.
    public void a(d photo, String albumId, com.e.a.a.c.a_2<String> listener) {
        String id;
        try {
            id = FacebookFolder.addPhoto(albumId, photo);
        } catch (IOException e) {
            error(listener, e);
            return;
        }
        if (id == null) {
            fail(listener, "No album " + albumId);
        } else {
            complete(listener, id);
        }
    }

    // getPhotos(albumId, listener)
    public void b(String albumId, com.e.a.a.c.a_2<List<d>> listener) {
        List<d> photos;
        try {
            photos = FacebookFolder.photos(albumId);
        } catch (IOException e) {
            error(listener, e);
            return;
        }
        if (photos == null) {
            fail(listener, "No album " + albumId);
        } else {
            complete(listener, photos);
        }
    }

    // delete(id, listener): deletes the photo or album of this id.
    public void c(String id, com.e.a.a.c.a_2<Void> listener) {
        boolean deleted;
        try {
            deleted = FacebookFolder.delete(id);
        } catch (IOException e) {
            error(listener, e);
            return;
        }
        if (deleted) {
            complete(listener, null);
        } else {
            fail(listener, "Nothing to delete with id " + id);
        }
    }

    // The listener's a(T), a(String) and a(Throwable) are told apart through these (with T = String they clash).
    private static <T> void complete(com.e.a.a.c.a_2<T> listener, T result) {
        listener.a(result);
    }

    private static void fail(com.e.a.a.c.a_2<?> listener, String reason) {
        listener.a(reason);
    }

    private static void error(com.e.a.a.c.a_2<?> listener, Throwable throwable) {
        listener.a(throwable);
    }
}
