// Stand-in for the Simple Facebook wrapper's SimpleFacebook, the app's way to Facebook login and the Graph
// albums and photos. Sign-in is plain: login grants the permissions of the SimpleFacebookConfiguration at
// once, logout ends it. Albums and photos live in a local folder (FacebookFolder: system property
// "fotos.facebook.dir", default <java.io.tmpdir>/fotos-facebook); photo URLs are served over loopback HTTP.
// Listeners are called before each call returns.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnActionListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class SimpleFacebook {
    private static final String ACCESS_TOKEN = "fotos-local-access-token";
    private static SimpleFacebook instance;
    private static SimpleFacebookConfiguration configuration;
    private volatile boolean loggedIn;

    private SimpleFacebook() {
    }

    public static synchronized SimpleFacebook getInstance() {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    // There is no login screen to show, so the activity is not needed.
    public static SimpleFacebook getInstance(Activity activity) {
        return getInstance();
    }

    public static synchronized void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    // No Facebook activity is ever started, so there is nothing to hand on.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void login(OnLoginListener listener) {
        List<Permission> granted;
        synchronized (SimpleFacebook.class) {
            granted = configuration == null ? Collections.<Permission>emptyList() : configuration.permissions;
        }
        loggedIn = true;
        // No permission is ever declined here; in the wrapper the user can refuse some, and they
        // arrive in this third list.
        listener.onLogin(ACCESS_TOKEN, granted, Collections.<Permission>emptyList());
    }

    public void logout(OnLogoutListener listener) {
        loggedIn = false;
        listener.onLogout();
    }

    public boolean isLogin() {
        return loggedIn;
    }

    // Creates the album, completes with its id.
    public void publish(Album album, OnActionListener<String> listener) {
        String id;
        try {
            id = FacebookFolder.createAlbum(album);
        } catch (IOException e) {
            listener.onException(e);
            return;
        }
        listener.onComplete(id);
    }

    public void getAlbum(String albumId, OnActionListener<Album> listener) {
        Album album;
        try {
            album = FacebookFolder.album(albumId);
        } catch (IOException e) {
            listener.onException(e);
            return;
        }
        if (album == null) {
            listener.onFail("No album " + albumId);
        } else {
            listener.onComplete(album);
        }
    }

    public void getAlbums(OnActionListener<List<Album>> listener) {
        List<Album> albums;
        try {
            albums = FacebookFolder.albums();
        } catch (IOException e) {
            listener.onException(e);
            return;
        }
        listener.onComplete(albums);
    }

    // Adds the photo to the album, completes with the photo's id.
    public void publish(Photo photo, String albumId, OnActionListener<String> listener) {
        String id;
        try {
            id = FacebookFolder.addPhoto(albumId, photo);
        } catch (IOException e) {
            listener.onException(e);
            return;
        }
        if (id == null) {
            listener.onFail("No album " + albumId);
        } else {
            listener.onComplete(id);
        }
    }

    public void getPhotos(String albumId, OnActionListener<List<Photo>> listener) {
        List<Photo> photos;
        try {
            photos = FacebookFolder.photos(albumId);
        } catch (IOException e) {
            listener.onException(e);
            return;
        }
        if (photos == null) {
            listener.onFail("No album " + albumId);
        } else {
            listener.onComplete(photos);
        }
    }

    // Deletes the photo or album of this id.
    public void delete(String id, OnActionListener<Void> listener) {
        boolean deleted;
        try {
            deleted = FacebookFolder.delete(id);
        } catch (IOException e) {
            listener.onException(e);
            return;
        }
        if (deleted) {
            listener.onComplete(null);
        } else {
            listener.onFail("Nothing to delete with id " + id);
        }
    }
}
