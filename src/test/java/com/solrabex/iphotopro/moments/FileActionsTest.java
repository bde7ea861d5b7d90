/*
 * Exercises the file menu actions on the Photos tab, using one photo and one placeholder video in
 * Camera. Fake camera and editor activities are registered with the package manager so their
 * intents resolve. The test then checks the camera launch, the details dialog, sharing one photo
 * and editing it. Last, it shares a photo and the video selected by long-press and click, and
 * checks that edit is hidden for more than one item.
 */
package com.solrabex.iphotopro.moments;

import static com.solrabex.iphotopro.moments.MomentsTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.host.HostMedia;
import com.solrabex.iphotopro.mediaview.GalleryImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** File details, share, edit with and camera from the menus. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest extends MomentsTestHost {

    /**
     * Registers a ResolveInfo for exactly this intent, so the package manager resolves it to the
     * component org.example.<name>.Main.
     */
    private static void installApp(Intent intent, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example." + name;
        info.activityInfo.name = "org.example." + name + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void detailsShareEditAndCamera() throws Exception {
        File file = photo(album("Camera"), "photo.jpg", Color.RED, 1500000000000L);
        // The clip is 64 zero bytes; its earlier date makes it sort after the photo.
        Files.write(new File(album("Camera"), "clip.mp4").toPath(), new byte[64]);
        new File(album("Camera"), "clip.mp4").setLastModified(1400000000000L);
        // Loads the folder again because photo() scanned it before the clip existed.
        HostMedia.load(app(), album("Camera"));
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "camera");
        final MomentsActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        GalleryImage photo = image(activity, file);
        GalleryImage video = image(activity, new File(album("Camera"), "clip.mp4"));
        // The editor is registered only after launch because its intent needs the photo's uri,
        // which comes from the loaded library.
        installApp(new Intent(Intent.ACTION_EDIT).setDataAndType(photo.getUri(), "image/jpeg"), "editor");

        shadow.clickMenuItem(R.id.moments_camera);
        assertEquals(new ComponentName("org.example.camera", "org.example.camera.Main"), shadow.getNextStartedActivity().getComponent());

        click(activity.momentsTab.momentGrid, photo);
        assertTrue(menuVisible(activity, R.id.moments_edit));
        shadow.clickMenuItem(R.id.moments_details);
        // Waits until the details text mentions 64, since the test does not assume the dialog's
        // message is filled in at once.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(dialog()).getMessage().toString().contains("64");
            }
        });
        assertEquals(app().getString(R.string.information), shadowOf(dialog()).getTitle().toString());
        // The photo is 64 pixels wide, as written by photo().
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Width: 64"));

        shadow.clickMenuItem(R.id.moments_share);
        // Share starts a chooser; the real ACTION_SEND intent travels inside it as EXTRA_INTENT.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(photo.getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());

        shadow.clickMenuItem(R.id.moments_edit);
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(photo.getUri(), edit.getData());

        // Back leaves the photo's detail view; the long-press then starts a selection with the
        // photo, and the click adds the video to it.
        activity.onBackPressed();
        longClick(activity.momentsTab.momentGrid, photo);
        click(activity.momentsTab.momentGrid, video);
        shadow.clickMenuItem(R.id.moments_share);
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("*/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(photo.getUri(), video.getUri()), uris);
        assertFalse(menuVisible(activity, R.id.moments_edit));
    }
}
