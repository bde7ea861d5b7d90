/*
 * Checks when RateDialogHelper asks for a rating and what the dialog's positive button does. The
 * first test calls shouldShowRate directly and collects the start numbers that return true; the
 * second seeds the stored open count so that launching MomentsActivity is the third start, waits
 * for the dialog and clicks it.
 */
package com.solrabex.iphotopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.solrabex.iphotopro.moments.MomentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The rate dialog: asked on the 3rd, 15th, 45th and every 80th start; "rate now" opens the market. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogHelperTest {

    @Before
    public void fresh() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void asksOnTheseStarts() {
        // Built but not set up; shouldShowRate only needs it as a Context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A non-null saved state means the activity was re-created, so it returns false.
        assertFalse("a re-created activity is no new start", RateDialogHelper.shouldShowRate(activity, new Bundle()));
        List<Integer> asked = new ArrayList<>();
        // 160 is twice 80, so both 80 and 160 are expected to ask.
        for (int start = 1; start <= 160; start++) {
            if (RateDialogHelper.shouldShowRate(activity, null)) {
                asked.add(start);
            }
        }
        assertEquals(Arrays.asList(3, 15, 45, 80, 160), asked);
    }

    @Test
    public void thirdStartAsksAndRateNowOpensTheMarket() throws Exception {
        // The count lives in the "RateDialogHelper" preferences under "openCount"; commit writes
        // it synchronously before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateDialogHelper", 0).edit().putInt("openCount", 2).commit();
        final MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        // The dialog appears after background work, so the looper is idled until it exists.
        AdsFixtures.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_stars), shadowOf(dialog).getTitle().toString());

        // The positive button is "rate now"; the next started activity must be a VIEW intent for
        // this package's market page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }
}
