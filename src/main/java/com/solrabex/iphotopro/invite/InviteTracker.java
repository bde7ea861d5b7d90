/*
 * Keeps the accepted-invite count and the invite sender in shared preferences, and code outside
 * the package reaches it through getInstance. refreshConfirmCount gets a count from a debug
 * setting or from InviteClient. It stores the count on the UI thread and, when it differs from the
 * stored value, posts an InviteTrackerUpdate on the bus. hasReached, countUnlocked and
 * isAllAccepted read the stored count, so they reflect the last refresh.
 */
package com.solrabex.iphotopro.invite;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.google.common.eventbus.EventBus;
import com.solrabex.iphotopro.debug.DebugSetting;
import com.solrabex.iphotopro.debug.DebugSettings;
import com.solrabex.iphotopro.moments.MomentsTheme;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;
import com.solrabex.iphotopro.util.PrefStore;
import com.solrabex.iphotopro.util.PrefValue;
import com.solrabex.iphotopro.util.TaskLogger;

public class InviteTracker extends ContextHolder {

    private static final LazySingleton<InviteTracker> FACTORY = new LazySingleton<InviteTracker>() {
        @Override
        protected InviteTracker createInstance(Context context) {
            return new InviteTracker(context);
        }
    };

    final EventBus bus = new EventBus();

    private final PrefValue<Integer> acceptedPref;
    private final PrefValue<String> senderPref;

    InviteTracker(Context context) {
        super(context);
        // The defaults are 0 accepted and a null sender until something is set.
        PrefStore store = new PrefStore(context, "SharedPreference_InviteTracker");
        acceptedPref = store.create("accepted", 0, Integer.class);
        senderPref = store.create("inviteSender", null, String.class);
    }

    /**
     * Synchronized so that concurrent first calls go through FACTORY one at a time.
     */
    public static synchronized InviteTracker getInstance(Context context) {
        return FACTORY.get(context);
    }

    public int getAccepted() {
        return acceptedPref.get();
    }

    public void setAccepted(int accepted) {
        acceptedPref.set(accepted);
    }

    public void setSender(String sender) {
        senderPref.set(sender);
    }

    /**
     * True when the stored count is at least the theme's accent index. For example, 3 accepted
     * with index 2 gives true, and with index 4 gives false.
     */
    public boolean hasReached(MomentsTheme theme) {
        int accepted = getAccepted();
        return accepted >= theme.getAccentIndex();
    }

    public String getSender() {
        return senderPref.get();
    }

    /**
     * Counts only colored themes that also pass hasReached.
     */
    public int countUnlocked() {
        int count = 0;
        for (MomentsTheme theme : MomentsTheme.values()) {
            if (theme.isColored() && hasReached(theme)) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllAccepted() {
        return getAccepted() >= 10;
    }

    public void refreshConfirmCount() {
        String confirmCount = DebugSettings.get(appContext)
                .getValue(DebugSetting.ConfirmCount);
        Task<Integer> task;
        // A non-empty debug value overrides the network fetch. Integer.parseInt throws here if
        // that value is not a number, before any task starts.
        if (!TextUtils.isEmpty(confirmCount)) {
            int count = Integer.parseInt(confirmCount);
            task = Task.forResult(count);
        } else {
            task = InviteClient.fetchConfirmCount("install", appContext.getPackageName());
        }
        task.onSuccess(new Continuation<Integer, Object>() {
                    @Override
                    public Object then(Task<Integer> task) {
                        Integer accepted = task.getResult();
                        int previous = getAccepted();
                        // Posts only on a real change, so subscribers see no repeats. A failed
                        // task never reaches this block, because onSuccess runs only on success.
                        if (previous != accepted) {
                            setAccepted(accepted);
                            bus.post(new InviteTrackerUpdate(InviteTracker.this, previous, accepted));
                        }
                        return null;
                    }
                }
                , Task.UI_THREAD_EXECUTOR)
                .continueWith(new TaskLogger("getConfirmCount"));
    }

    public EventBus getBus() {
        return bus;
    }
}
