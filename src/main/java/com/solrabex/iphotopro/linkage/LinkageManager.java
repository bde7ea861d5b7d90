/*
 * Keeps the list of sync Links, saved to linkages.dat in the app files directory, and a
 * SyncManager for each link, created the first time it is needed. The manager subscribes to every
 * SyncManager's bus. When a link reaches Synced, it stamps the link's last-sync time and saves the
 * list. It then reposts on its own bus the link and itself. Adding, removing or changing links
 * also saves the list and posts the manager, so listeners refresh.
 */
package com.solrabex.iphotopro.linkage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.HashBiMap;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.sync.SyncManager;
import com.solrabex.iphotopro.sync.SyncService;
import com.solrabex.iphotopro.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

import bolts.Task;

public class LinkageManager {

    private static final String TAG = LinkageManager.class.getSimpleName();
    /**
     * Created on first getInstance call from that call's application context; the context passed
     * to later calls is ignored.
     */
    private static LinkageManager instance;
    private final ArrayList<Link> linkages;
    private File file;

    private final EventBus bus = new EventBus();

    private Context context;

    /**
     * A bimap so that updateLinkageSyncState can look up a link from the SyncManager that posted;
     * lookups go through Link's equals and hashCode.
     */
    private final HashBiMap<Link, SyncManager> stateByLinkage = HashBiMap.create();

    private LinkageManager(Context context) {
        this.context = context.getApplicationContext();
        File dir = context.getFilesDir();
        file = new File(dir, "linkages.dat");
        // The function supplies an empty list as the fallback to readObjectFromFile.
        linkages = AppUtils.readObjectFromFile(file,
                AppUtils.castClass(ArrayList.class),
                new Function<Void, ArrayList<Link>>() {
                    @Override
                    public ArrayList<Link> apply(Void input) {
                        return new ArrayList<>();
                    }
                });
    }

    public static LinkageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LinkageManager(context);
        }
        return instance;
    }

    /**
     * Callers do not wait on the returned task.
     */
    private Task<Object> saveLinkages() {
        return AppUtils.saveObjectToFile(linkages, file);
    }

    /**
     * Only starts a local check, and only for links that are not already syncing.
     */
    public void syncAll() {
        for (Link linkage : linkages) {
            start(linkage);
        }
    }

    public void add(Link linkage) {
        if (linkage == null) {
            Log.e(TAG, "linkage is null");
            return;
        }
        linkages.add(linkage);
        saveLinkages();
        bus.post(this);
    }

    public void removeByName(String linkageName) {
        // Removes every link with the given name. Going backwards keeps the remaining indices
        // valid after each removal. Nothing is saved or posted when the list is empty.
        if (linkages.size() > 0) {
            for (int i = linkages.size() - 1; i >= 0; i--) {
                Link linkage = linkages.get(i);
                if (TextUtils.equals(linkage.getName(), linkageName)) {
                    reset(linkage);
                    // reset creates a state if none exists, so remove() always finds an entry here
                    // to unregister from.
                    stateByLinkage.remove(linkage).getEventBus().unregister(this);
                    linkages.remove(i);
                }
            }
            saveLinkages();
            bus.post(this);
        }
    }

    public ArrayList<Link> getLinkages() {
        return linkages;
    }

    /**
     * Even this query creates and registers a SyncManager for a link that has none.
     */
    public boolean isSyncing(Link link) {
        return getOrCreateState(link).isSyncing();
    }

    public EventBus getBus() {
        return bus;
    }

    public void stop(Link link) {
        getOrCreateState(link)
                .abortSync(null);
    }

    /**
     * A link that is syncing is aborted and cleared; otherwise a full startSync runs, unlike
     * start, which only runs startLocalCheck.
     */
    public void toggle(Link link) {
        SyncManager state = getOrCreateState(link);
        if (state.isSyncing()) {
            reset(link);
        } else {
            state.startSync();
        }
    }

    public void start(Link link) {
        SyncManager state = getOrCreateState(link);
        if (!state.isSyncing()) {
            state.startLocalCheck();
        }
    }

    /**
     * The new manager is subscribed before it is stored, so its first posted state is already
     * handled here.
     */
    public SyncManager getOrCreateState(Link link) {
        SyncManager existing = stateByLinkage.get(link);
        if (existing != null) {
            return existing;
        }

        SyncService source = link.createHandler(context);
        SyncManager state = new SyncManager(source);
        state.getEventBus().register(this);
        stateByLinkage.put(link, state);
        return state;
    }

    public void notifyChanged(Link link) {
        saveLinkages();
        bus.post(this);
    }

    /**
     * Unlike the other accessors, this one does not create a manager; it returns null when there
     * is no manager or no state yet.
     */
    public LinkageState getState(Link link) {
        SyncManager manager = stateByLinkage.get(link);
        return manager == null ? null : manager.getSyncState();
    }

    public void reset(Link link) {
        getOrCreateState(link).abortSync(null);
        getOrCreateState(link)
                .updateState(null);
    }

    /**
     * Stops at the first link isSameLink matches, so only one entry is removed.
     */
    public void remove(Link link) {
        for (int i = 0; i < linkages.size(); i++) {
            Link linkage = linkages.get(i);
            if (linkage.isSameLink(link)) {
                reset(linkage);
                stateByLinkage.remove(linkage).getEventBus().unregister(this);
                linkages.remove(i);
                saveLinkages();
                bus.post(this);
                break;
            }
        }
    }

    @Subscribe
    public void updateLinkageSyncState(SyncManager source) {
        Link link = stateByLinkage.inverse().get(source);
        if (source.getSyncState() == null) {
            // reset/toggle cleared the state: nothing to report, only the list to refresh
            bus.post(this);
            return;
        }
        if (Objects.equal(source.getSyncState().getStatus(), SyncStatus.Synced)) {
            link.setLastSync(System.currentTimeMillis());
            saveLinkages();
        }
        bus.post(link);
        bus.post(this);
    }
}
