// Stand-in for the Amazon Cloud Drive SDK's AmazonCloudDriveClient and the Cloud Drive server behind it.
// The account's nodes are the folders and files under a local folder: system property fotos.amazon.dir
// (default <java.io.tmpdir>/fotos-amazon, made when first used). A node's id is its path relative to that
// folder ("/"-separated); the folder itself is the root node, id "root". Trashed nodes are moved into
// <folder>/.trash, which no listing shows. Calls run on a background thread and answer through the handler
// (onSuccess(request, response) on success, onError(request, exception) on failure), like the SDK's async calls.
// Filters (listChildren, listNodes) take "field:value" terms joined by " AND ": kind, name, isRoot,
// contentProperties.contentType; a trailing unescaped * matches a prefix, a backslash escapes a character.
package com.amazon.clouddrive;

import com.amazon.catalog.CreateNodeRequest;
import com.amazon.catalog.CreateNodeResponse;
import com.amazon.catalog.DownloadFileRequest;
import com.amazon.catalog.ListChildrenRequest;
import com.amazon.catalog.ListChildrenResponse;
import com.amazon.catalog.ListNodesRequest;
import com.amazon.catalog.ListNodesResponse;
import com.amazon.catalog.MoveNodeToTrashRequest;
import com.amazon.catalog.MoveNodeToTrashResponse;
import com.amazon.catalog.Node;
import com.amazon.catalog.UploadFileRequest;
import com.amazon.catalog.UploadFileResponse;
import com.amazon.clouddrive.configuration.AccountConfiguration;
import com.amazon.clouddrive.configuration.ClientConfiguration;
import com.amazon.clouddrive.handlers.AsyncHandler;
import com.amazon.core.common.Origin;
import com.amazon.io.util.StreamCopier;
import com.amazon.transfer.TransferInfo;
import com.amazon.transfer.TransferListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AmazonCloudDriveClient implements AmazonCloudDrive {
    public static final String DIR_PROPERTY = "fotos.amazon.dir";
    public static final String ROOT_ID = "root";
    static final String TRASH = ".trash";

    /**
     * In this stub one static lock makes every call of every client run one at a time. The SDK
     * client instead sends each request to the Cloud Drive service, which can handle several at
     * once.
     */
    private static final Object LOCK = new Object();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "amazon-cloud-drive");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final AccountConfiguration account;
    private final ClientConfiguration configuration;

    /**
     * In this stub both configurations are stored but never read, so no credentials are needed.
     * The SDK client uses them to authenticate and to reach the service.
     */
    public AmazonCloudDriveClient(AccountConfiguration account, ClientConfiguration configuration) {
        this.account = account;
        this.configuration = configuration;
    }

    /** The local folder that holds the account's nodes. */
    public static File getRootFolder() {
        String dir = System.getProperty(DIR_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "fotos-amazon").getPath());
        File root = new File(dir);
        root.mkdirs();
        return root;
    }

    @Override
    public void listChildrenAsync(final ListChildrenRequest request, AsyncHandler<ListChildrenRequest, ListChildrenResponse> handler) {
        submit(request, handler, new Callable<ListChildrenResponse>() {
            @Override
            public ListChildrenResponse call() throws IOException {
                File folder = fileFor(request.getId());
                if (!folder.isDirectory()) {
                    throw new IOException("400 Bad Request: not a folder: " + request.getId());
                }
                List<Node> items = new ArrayList<>();
                for (File child : children(folder)) {
                    if (matches(child, request.getFilters())) {
                        items.add(toNode(child, new Node()));
                    }
                }
                ListChildrenResponse response = new ListChildrenResponse();
                response.setItems(items);
                response.setCount(items.size());
                return response;
            }
        });
    }

    @Override
    public void listNodesAsync(final ListNodesRequest request, AsyncHandler<ListNodesRequest, ListNodesResponse> handler) {
        submit(request, handler, new Callable<ListNodesResponse>() {
            @Override
            public ListNodesResponse call() throws IOException {
                List<File> all = new ArrayList<>();
                collect(getRootFolder(), all);
                List<Node> items = new ArrayList<>();
                for (File file : all) {
                    if (matches(file, request.getFilters())) {
                        items.add(toNode(file, new Node()));
                    }
                }
                ListNodesResponse response = new ListNodesResponse();
                response.setItems(items);
                response.setCount(items.size());
                return response;
            }
        });
    }

    @Override
    public void createNodeAsync(final CreateNodeRequest request, AsyncHandler<CreateNodeRequest, CreateNodeResponse> handler) {
        submit(request, handler, new Callable<CreateNodeResponse>() {
            @Override
            public CreateNodeResponse call() throws IOException {
                File target = newChild(request.getParents(), request.getName());
                boolean made = "FOLDER".equals(request.getKind()) ? target.mkdir() : target.createNewFile();
                if (!made) {
                    throw new IOException("500 Internal Server Error: cannot create " + target);
                }
                return toNode(target, new CreateNodeResponse());
            }
        });
    }

    @Override
    public void uploadFileAsync(final UploadFileRequest request, final TransferListener progress,
                                AsyncHandler<UploadFileRequest, UploadFileResponse> handler) {
        submit(request, handler, new Callable<UploadFileResponse>() {
            @Override
            public UploadFileResponse call() throws IOException, InterruptedException {
                File target = newChild(request.getParents(), request.getName());
                InputStream in = request.getStream();
                long length;
                try {
                    OutputStream out = new FileOutputStream(target);
                    try {
                        length = StreamCopier.copy(in, out, request.getBufferSize(), Long.MAX_VALUE);
                    } finally {
                        out.close();
                    }
                } catch (IOException | InterruptedException | RuntimeException ex) {
                    target.delete();
                    throw ex;
                } finally {
                    in.close();
                }
                if (progress != null) {
                    progress.onResult(new TransferInfo(target.getName(), length, 1, Origin.UPLOAD));
                }
                return toNode(target, new UploadFileResponse());
            }
        });
    }

    @Override
    public void downloadFileAsync(final DownloadFileRequest request, final TransferListener progress,
                                  AsyncHandler<DownloadFileRequest, Void> handler) {
        submit(request, handler, new Callable<Void>() {
            @Override
            public Void call() throws IOException, InterruptedException {
                File file = fileFor(request.getId());
                if (!file.isFile()) {
                    throw new IOException("400 Bad Request: not a file: " + request.getId());
                }
                long max = request.isLimited() ? request.getLimit() : Long.MAX_VALUE;
                long length;
                InputStream in = new FileInputStream(file);
                try {
                    length = StreamCopier.copy(in, request.getStream(), request.getBufferSize(), max);
                    request.getStream().flush();
                } finally {
                    in.close();
                }
                if (progress != null) {
                    progress.onResult(new TransferInfo(file.getName(), length, 1, Origin.DOWNLOAD));
                }
                return null;
            }
        });
    }

    @Override
    public void moveNodeToTrashAsync(final MoveNodeToTrashRequest request, AsyncHandler<MoveNodeToTrashRequest, MoveNodeToTrashResponse> handler) {
        submit(request, handler, new Callable<MoveNodeToTrashResponse>() {
            @Override
            public MoveNodeToTrashResponse call() throws IOException {
                File file = fileFor(request.getId());
                File root = getRootFolder();
                if (file.equals(root)) {
                    throw new IOException("400 Bad Request: the root cannot be trashed");
                }
                MoveNodeToTrashResponse node = toNode(file, new MoveNodeToTrashResponse());
                File trash = new File(root, TRASH);
                trash.mkdirs();
                // In this stub, trashing renames the file into .trash under a time-stamped name,
                // so its old id no longer resolves and fileFor refuses ids inside .trash. On the
                // service, a trashed node keeps its id and can be restored.
                File trashed = new File(trash, System.currentTimeMillis() + "-" + file.getName());
                if (!file.renameTo(trashed)) {
                    throw new IOException("500 Internal Server Error: cannot trash " + request.getId());
                }
                return node;
            }
        });
    }

    private static <Q, R> void submit(final Q request, final AsyncHandler<Q, R> handler,
                                      final Callable<R> call) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                R response;
                try {
                    synchronized (LOCK) {
                        response = call.call();
                    }
                } catch (Exception ex) {
                    if (handler != null) {
                        handler.onError(request, ex);
                    }
                    return;
                }
                if (handler != null) {
                    handler.onSuccess(request, response);
                }
            }
        });
    }

    /**
     * In this stub an id is the node's path relative to the root folder, so a file at another path
     * has another id. The service gives each node an opaque id of its own.
     */
    static String idFor(File file) {
        String root = getRootFolder().getAbsolutePath();
        String path = file.getAbsolutePath();
        if (path.equals(root)) {
            return ROOT_ID;
        }
        return path.substring(root.length() + 1).replace(File.separatorChar, '/');
    }

    static File fileFor(String id) throws FileNotFoundException {
        File root = getRootFolder();
        if (id == null) {
            throw new FileNotFoundException("404 Not Found: no node id");
        }
        if (ROOT_ID.equals(id)) {
            return root;
        }
        List<String> parts = Arrays.asList(id.split("/"));
        if (parts.contains("..") || parts.contains(".") || parts.contains("") || parts.get(0).equals(TRASH)) {
            throw new FileNotFoundException("404 Not Found: " + id);
        }
        File file = new File(root, id.replace('/', File.separatorChar));
        if (!file.exists()) {
            throw new FileNotFoundException("404 Not Found: " + id);
        }
        return file;
    }

    /** The file a new node named {@code name} takes under the first of {@code parents} (the root if none). */
    private static File newChild(List<String> parents, String name) throws IOException {
        File parent = fileFor(parents == null || parents.isEmpty() ? ROOT_ID : parents.get(0));
        if (!parent.isDirectory()) {
            throw new IOException("400 Bad Request: parent is not a folder: " + parents.get(0));
        }
        if (name == null || name.isEmpty() || name.contains("/") || name.equals(".") || name.equals("..")
                || name.contains(File.separator) || (parent.equals(getRootFolder()) && name.equals(TRASH))) {
            throw new IOException("400 Bad Request: bad node name: " + name);
        }
        for (File sibling : children(parent)) {
            if (sibling.getName().equalsIgnoreCase(name)) {
                throw new IOException("409 Conflict: NAME_ALREADY_EXISTS: " + name);
            }
        }
        return new File(parent, name);
    }

    private static List<File> children(File folder) {
        File[] files = folder.listFiles();
        List<File> children = new ArrayList<>();
        if (files != null) {
            boolean root = folder.equals(getRootFolder());
            for (File file : files) {
                if (!(root && file.getName().equals(TRASH))) {
                    children.add(file);
                }
            }
        }
        Collections.sort(children);
        return children;
    }

    private static void collect(File file, List<File> into) {
        into.add(file);
        if (file.isDirectory()) {
            for (File child : children(file)) {
                collect(child, into);
            }
        }
    }

    static <N extends Node> N toNode(File file, N node) {
        boolean root = file.equals(getRootFolder());
        node.setId(idFor(file));
        node.setName(root ? null : file.getName());
        node.setKind(file.isDirectory() ? "FOLDER" : "FILE");
        node.setVersion(file.lastModified());
        node.setParents(root ? Collections.<String>emptyList()
                : Collections.singletonList(idFor(file.getParentFile())));
        if (file.isFile()) {
            // In this stub the temp link is a file: URI of the local file, whereas the service
            // returns a temporary download URL.
            node.setTempLink(file.toURI().toString());
        }
        return node;
    }

    static boolean matches(File file, String filters) {
        if (filters == null || filters.trim().isEmpty()) {
            return true;
        }
        for (String term : filters.trim().split(" AND ")) {
            int colon = term.indexOf(':');
            if (colon < 0) {
                throw new IllegalArgumentException("400 Bad Request: bad filter: " + term);
            }
            String field = term.substring(0, colon).trim();
            StringBuilder value = new StringBuilder();
            boolean prefix = false;
            String raw = term.substring(colon + 1).trim();
            for (int i = 0; i < raw.length(); i++) {
                char ch = raw.charAt(i);
                if (ch == '\\' && i + 1 < raw.length()) {
                    value.append(raw.charAt(++i));
                } else if (ch == '*' && i == raw.length() - 1) {
                    prefix = true;
                } else {
                    value.append(ch);
                }
            }
            String actual;
            if (field.equals("kind")) {
                actual = file.isDirectory() ? "FOLDER" : "FILE";
            } else if (field.equals("name")) {
                actual = file.equals(getRootFolder()) ? null : file.getName();
            } else if (field.equals("isRoot")) {
                actual = String.valueOf(file.equals(getRootFolder()));
            } else if (field.equals("contentProperties.contentType")) {
                actual = file.isFile() ? contentType(file) : null;
            } else {
                throw new IllegalArgumentException("400 Bad Request: unknown filter field: " + field);
            }
            if (actual == null) {
                return false;
            }
            String want = value.toString().toLowerCase(Locale.US);
            String have = actual.toLowerCase(Locale.US);
            if (prefix ? !have.startsWith(want) : !have.equals(want)) {
                return false;
            }
        }
        return true;
    }

    private static String contentType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }
}
