package com.solrabex.iphotopro.cloud;

import a.h;
import a.i;
import a.j;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.catalog.m;
import com.amazon.catalog.n;
import com.amazon.catalog.o;
import com.amazon.catalog.p;
import com.amazon.catalog.s;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.a.a_2;
import com.b.a.a.t;
import com.b.a.c.by;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.moments.AlbumNameDialog;
import com.solrabex.iphotopro.sync.CloudAlbumSync;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AmazonCloudSource extends CloudAlbumSync<s, NodeWrapper> {
    private final com.amazon.a.b_2 cloudClient;
    private final a_2 authClient;

    public AmazonCloudSource(Context context, LinkageManager pickerCallback) {
        super("amazon", context, pickerCallback, new com.b.a.a.e<s, NodeWrapper>() {
            @Override
            public NodeWrapper a(s bucket) {
                return new NodeWrapper(bucket);
            }
        }, NodeWrapper.class);
        cloudClient = AmazonClientFactory.getAmazonClient(context);
        authClient = new a_2(context, Bundle.EMPTY);
    }

    private i<List<s>> fetchNodes(m request, AtomicBoolean cancelled) {
        final PromiseCallback callback = new PromiseCallback<>();
        cloudClient.a(request, callback);
        return AppUtils.awaitCancellable(callback.getResult(), cancelled).c(
            new h<n, List<s>>() {
                @Override
                public List<s> a(i<n> task) {
                    return task.e().a();
                }
            }
        );
    }

    private i<s> findFirstNode(o request, AtomicBoolean cancelled) {
        return queryNodes(request, cancelled).a(new h<List<s>, s>() {
            @Override
            public s a(i<List<s>> task) {
                List<s> nodes = task.e();
                return nodes.get(0);
            }
        });
    }

    private i<s> createAlbum(final String name) {
        final AtomicBoolean cancelled = new AtomicBoolean();
        showProgress(context.getString(R.string.creating_cloud_album), cancelled);

        i<s> result = findAlbumNodes(cancelled).d(new h<List<s>, i<s>>() {
            @Override
            public i<s> a(i<List<s>> nodesPromise) {
                List<s> nodes = nodesPromise.e();
                if (!nodes.isEmpty()) {
                    return i.a(nodes.get(0));
                }
                return findRootNode(cancelled).d(new h<s, i<s>>() {
                    @Override
                    public i<s> a(i<s> rootPromise) {
                        s root = rootPromise.e();
                        return createFolder(root.e(), "A+ Gallery", cancelled);
                    }
                });
            }
        }).d(new h<s, i<s>>() {
            @Override
            public i<s> a(i<s> folderRootPromise) {
                s folderRoot = folderRootPromise.e();
                return createFolder(folderRoot.e(), name, cancelled);
            }
        });

        result.a(new h<s, Object>() {
            @Override
            public Object a(i<s> task) {
                dismissProgress();
                return null;
            }
        });
        return result;
    }

    final i<s> createFolder(String parentId, String name, AtomicBoolean cancelled) {
        final PromiseCallback callback = new PromiseCallback<>();
        final com.amazon.a.g.d value = new com.amazon.a.g.d(name, "FOLDER");
        value.a(Arrays.asList(parentId));
        cloudClient.a(value, callback);
        return AppUtils.awaitCancellable(callback.getResult(), cancelled).a(AppUtils.wrapFunction(AppUtils.identityFunction()));
    }

    private i<List<s>> queryNodes(o request, AtomicBoolean cancelled) {
        final PromiseCallback callback = new PromiseCallback<>();
        cloudClient.a(request, callback);
        return AppUtils.awaitCancellable(callback.getResult(), cancelled).c(
                new h<p, List<s>>() {
                    @Override
                    public List<s> a(i<p> task) {
                        return task.e().a();
                    }
                }
        );
    }

    final i<s> findRootNode(AtomicBoolean cancelled) {
        o request = new o();
        request.a("isRoot:true");
        return findFirstNode(request, cancelled);
    }

    private i<List<s>> findAlbumNodes(AtomicBoolean cancelled) {
        o request = new o();
        request.a("name:A\\+\\ Gallery");
        return queryNodes(request, cancelled);
    }

    private boolean isAuthenticated() {
        return context.getSharedPreferences("Amazon Cloud Drive", 0).getBoolean("authenticated", false);
    }

    @Override
    public i<s> pickFromList(final List<s> items) {
        return AlbumNameDialog.promptAlbumName(context, new com.b.a.a.e<String, Boolean>() {
            @Override
            public Boolean a(final String value) {
                return by.e(items, new t<s>() {
                    @Override
                    public boolean a(s item) {
                        return !TextUtils.equals(item.b(), value);
                    }
                });
            }
        }).d(new h<String, i<s>>() {
            @Override
            public i<s> a(i<String> task) {
                return createAlbum(task.e());
            }
        });
    }

    @Override
    protected i<List<s>> fetchRemoteAlbums(final AtomicBoolean cancelled) {
        return findAlbumNodes(cancelled).d(new h<List<s>, i<List<s>>>() {
            @Override
            public i<List<s>> a(
                    i<List<s>> nodesPromise) {

                List<s> nodes = nodesPromise.e();
                if (nodes.isEmpty()) {
                    return i.a(Arrays.asList(new s[0]));
                }

                String parentId = nodes.get(0).e();
                m request = new m(parentId);
                request.a("kind:FOLDER");
                return fetchNodes(request, cancelled);
            }
        });
    }

    @Override
    protected AmazonSourceConfig createSourceConfig(ImageBucket existingSource, NodeWrapper albumThumbnail) {
        s node = albumThumbnail.getNode();
        return new AmazonSourceConfig(existingSource.path, existingSource.name, node.e(), node.b(), node.v());
    }

    public void setAuthenticated(boolean authenticated) {
        context.getSharedPreferences("Amazon Cloud Drive", 0).edit().putBoolean("authenticated", authenticated).apply();
    }

    @Override
    protected i<Void> login() {
        i result;
        if (isAuthenticated()) {
            result = i.a((Object) null);
        } else {
            final j completion = i.a();
            authClient.a(AuthScopes.SCOPES, Bundle.EMPTY, new com.amazon.identity.auth.device.authorization.a.b() {
                @Override
                public void a(Bundle bundle) {
                    completion.b((Object) null);
                }

                @Override
                public void a(AuthError error) {
                    completion.b(error);
                }

                @Override
                public void b(Bundle bundle) {
                    completion.c();
                }
            });
            result = completion.a();
            // Remember the login only once authorization has succeeded
            result.c(new h<Void, Void>() {
                @Override
                public Void a(i<Void> task) {
                    setAuthenticated(true);
                    return null;
                }
            });
        }
        return result;
    }

    @Override
    public boolean isLoggedIn() {
        return isAuthenticated();
    }

    @Override
    public i<Void> logout() {
        final j completion = i.a();
        authClient.a(new com.amazon.identity.auth.device.e.a_2() {
            @Override
            public void a(Bundle bundle) {
                setAuthenticated(false);
                completion.b((Object) null);
            }

            @Override
            public void a(AuthError error) {
                completion.b(error);
            }
        });
        return completion.a();
    }
}
