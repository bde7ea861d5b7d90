package com.solrabex.iphotopro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrabex.iphotopro.AdsFixtures;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.billing.PurchaseManager;
import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.invite.InviteAd;
import com.solrabex.iphotopro.moments.MomentsActivity;
import com.solrabex.iphotopro.moments.MomentsPreferences;
import com.solrabex.iphotopro.moments.MomentsTab;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** In the running app: the Albums list shows the house ad (no Facebook fill); its close button: "why ads", "upgrade", "upgrade for free". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsInAppTest {
    /**
     * Created fresh for each test and deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void fresh() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void albumsListShowsHouseAdWhyAdsAndUpgrade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HostMedia.register();
        // A folder holding one 16 x 16 JPEG; once loaded, it shows up as an album called "Trip".
        File album = tmp.newFolder("Trip");
        try (FileOutputStream out = new FileOutputStream(new File(album, "a.jpg"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HostMedia.load(context, album);
        // Stored before the activity starts so it opens directly on the Albums list.
        MomentsPreferences.getInstance(context).setTab(MomentsTab.Albums);

        final MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        // Both must hold: an AdView on screen and a loaded ad in the manager, since either can
        // come first.
        AdsFixtures.await(new Callable<Boolean>() {
            public Boolean call() {
                return findShown(activity.getWindow().getDecorView(), AdView.class) != null
                        && AdManager.getInstance(activity).getLoadedAd() != null;
            }
        });
        assertTrue(AdManager.getInstance(activity).getLoadedAd().ad instanceof InviteAd);
        AdView ad = findShown(activity.getWindow().getDecorView(), AdView.class);
        assertEquals(activity.getString(R.string.ad_title_unlock_themes_for_free),
                ((TextView) ad.findViewById(R.id.title)).getText().toString());

        // The close button is looked up under the ad's parent, not inside the AdView.
        findShown((View) ad.getParent(), AdCloseView.class).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(why);
        assertEquals(activity.getString(R.string.why_ad), shadowOf(why).getTitle().toString());
        // The positive button starts a purchase; the check then reads the first message logged
        // under the "iab-helper" tag and requires that no purchase is left pending.
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("purchase finished: BillingResult(1), null", ShadowLog.getLogsForTag("iab-helper").get(0).msg);
        assertFalse(PurchaseManager.get(activity).isPending());

        // Clicking close again shows a new dialog; its neutral button is "upgrade for free".
        findShown((View) ad.getParent(), AdCloseView.class).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue("upgrade for free: invite mode", settings.getBooleanExtra(SettingsActivity.EXTRA_SHOW_INVITE, false));
    }

    /**
     * Depth-first, parent before children: returns the first view of the type that isShown, or
     * null. A matching but hidden view is skipped, yet its children are still searched.
     */
    private static <T extends View> T findShown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findShown(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
