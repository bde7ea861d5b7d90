// Part of the Simple Facebook stand-in (no class of the wrapper): the local folder that stands in for the
// Facebook Graph albums and photos, and the loopback HTTP server that hands out their URLs.
// Folder: system property "fotos.facebook.dir", default <java.io.tmpdir>/fotos-facebook, laid out as
//   <dir>/<albumId>/album.properties       name, description, privacy
//   <dir>/<albumId>/<photoId>.properties   name, file
//   <dir>/<albumId>/<photoId>.<ext>        the image
// Photo URLs are http://127.0.0.1:<port>/<albumId>/<file>: the app downloads them with
// AbstractSyncManager.downloadFile (AndroidHttpClient -> Apache HttpClient 4), which has no file: scheme. The
// server (com.sun.net.httpserver, ephemeral port, daemon thread) starts the first time a URL is handed out.
package com.sromku.simple.fb;

import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Privacy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

/**
 * Stores each album as a numbered directory that holds album.properties, and each photo as a
 * numbered properties file next to its copied image. Every read rebuilds Album and Photo objects
 * from disk and points their URLs at the loopback server. Ids are decimal strings of 1 to 18
 * digits, listed shortest first, then in string order. newId issues an id above the clock, the
 * last issued id and every stored id. An id that fails the pattern or has no album.properties
 * counts as no album, so lookups return null and delete returns false. The server answers an album
 * path with a page of links and a file path with the image, refuses properties files, and
 * otherwise sends 404.
 */
final class FacebookFolder {
    private static final String ALBUM_FILE = "album.properties";
    private static final String PHOTO_SUFFIX = ".properties";
    private static HttpServer server;
    private static long lastId;

    private FacebookFolder() {
    }

    static File root() {
        String dir = System.getProperty("fotos.facebook.dir");
        File root = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "fotos-facebook");
        root.mkdirs();
        return root;
    }

    static String createAlbum(Album album) throws IOException {
        File dir = new File(root(), newId());
        if (!dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        Properties props = new Properties();
        put(props, "name", album.getName());
        put(props, "description", album.getDescription());
        if (album.getPrivacy() != null && album.getPrivacy().getSetting() != null) {
            props.setProperty("privacy", album.getPrivacy().getSetting().name());
        }
        store(props, new File(dir, ALBUM_FILE));
        return dir.getName();
    }

    static List<Album> albums() throws IOException {
        List<Album> albums = new ArrayList<Album>();
        for (String id : sortedIds(root().list(), "")) {
            Album album = album(id);
            if (album != null) {
                albums.add(album);
            }
        }
        return albums;
    }

    // The album of this id, or null when there is none.
    static Album album(String id) throws IOException {
        File dir = albumDir(id);
        if (dir == null) {
            return null;
        }
        Properties props = load(new File(dir, ALBUM_FILE));
        List<Photo> photos = photos(id);
        String privacy = props.getProperty("privacy");
        return new Album(id, props.getProperty("name"), props.getProperty("description"),
                privacy == null ? null : new Privacy(Privacy.PrivacySettings.valueOf(privacy)),
                baseUrl() + "/" + id + "/", photos.size(), photos.isEmpty() ? null : photos.get(0));
    }

    // The photos of an album, oldest first, or null when there is no such album.
    static List<Photo> photos(String albumId) throws IOException {
        File dir = albumDir(albumId);
        if (dir == null) {
            return null;
        }
        List<Photo> photos = new ArrayList<Photo>();
        for (String id : sortedIds(dir.list(), PHOTO_SUFFIX)) {
            Properties props = load(new File(dir, id + PHOTO_SUFFIX));
            String url = baseUrl() + "/" + albumId + "/" + props.getProperty("file");
            photos.add(new Photo(id, props.getProperty("name"), url, url, null));
        }
        return photos;
    }

    // Copies the photo's image into the album; returns the new photo id, or null when there is no such album.
    static String addPhoto(String albumId, Photo photo) throws IOException {
        File dir = albumDir(albumId);
        if (dir == null) {
            return null;
        }
        File image = photo.getImageFile();
        String id = newId();
        String name = image.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "");
        String fileName = id + "." + (extension.isEmpty() ? "jpg" : extension);
        Files.copy(image.toPath(), new File(dir, fileName).toPath());
        Properties props = new Properties();
        put(props, "name", photo.getName());
        props.setProperty("file", fileName);
        store(props, new File(dir, id + PHOTO_SUFFIX));
        return id;
    }

    // Deletes the album or photo of this id; false when there is neither.
    static boolean delete(String id) throws IOException {
        File albumDir = albumDir(id);
        if (albumDir != null) {
            for (File file : albumDir.listFiles()) {
                Files.delete(file.toPath());
            }
            Files.delete(albumDir.toPath());
            return true;
        }
        if (!isId(id)) {
            return false;
        }
        for (String albumId : sortedIds(root().list(), "")) {
            File dir = albumDir(albumId);
            File props = dir == null ? null : new File(dir, id + PHOTO_SUFFIX);
            if (props != null && props.isFile()) {
                File image = new File(dir, load(props).getProperty("file"));
                Files.delete(props.toPath());
                Files.deleteIfExists(image.toPath());
                return true;
            }
        }
        return false;
    }

    static synchronized String baseUrl() throws IOException {
        if (server == null) {
            final HttpServer created = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            created.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            // The server's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    created.start();
                }
            }, "fotos-facebook-http");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                created.stop(0);
                throw new InterruptedIOException("Interrupted while starting the Facebook stand-in server");
            }
            server = created;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // GET /<albumId>/<file> answers the image; GET /<albumId>/ answers a page linking the album's photos.
    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File dir = parts.length > 1 ? albumDir(parts[1]) : null;
            File file = dir != null && parts.length == 3 && !parts[2].endsWith(PHOTO_SUFFIX)
                    ? new File(dir, parts[2]) : null;
            byte[] body;
            String type;
            if (dir != null && parts.length == 2) {
                StringBuilder html = new StringBuilder("<html><body>");
                for (Photo photo : photos(parts[1])) {
                    html.append("<p><a href=\"").append(photo.getSource()).append("\">").append(photo.getId()).append("</a></p>");
                }
                body = html.append("</body></html>").toString().getBytes("UTF-8");
                type = "text/html; charset=utf-8";
            } else if (file != null && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = URLConnection.guessContentTypeFromName(file.getName());
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    // A new album or photo id: above every id handed out or stored so far.
    private static synchronized String newId() {
        long id = Math.max(System.currentTimeMillis(), lastId + 1);
        for (String albumId : sortedIds(root().list(), "")) {
            id = Math.max(id, Long.parseLong(albumId) + 1);
            for (String photoId : sortedIds(new File(root(), albumId).list(), PHOTO_SUFFIX)) {
                id = Math.max(id, Long.parseLong(photoId) + 1);
            }
        }
        lastId = id;
        return Long.toString(id);
    }

    private static boolean isId(String id) {
        return id != null && id.matches("[0-9]{1,18}");
    }

    private static File albumDir(String id) {
        if (!isId(id)) {
            return null;
        }
        File dir = new File(root(), id);
        return new File(dir, ALBUM_FILE).isFile() ? dir : null;
    }

    // The ids among these file names ending in suffix, in numeric order.
    private static List<String> sortedIds(String[] names, String suffix) {
        List<String> ids = new ArrayList<String>();
        if (names != null) {
            for (String name : names) {
                String id = name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : null;
                if (isId(id)) {
                    ids.add(id);
                }
            }
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });
        return ids;
    }

    private static void put(Properties props, String key, String value) {
        if (value != null) {
            props.setProperty(key, value);
        }
    }

    private static Properties load(File file) throws IOException {
        Properties props = new Properties();
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            props.load(reader);
        } finally {
            reader.close();
        }
        return props;
    }

    private static void store(Properties props, File file) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            props.store(writer, null);
        } finally {
            writer.close();
        }
    }
}
