package com.solrabex.iphotopro;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrabex.iphotopro.host.HostMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: does the host's part and no more. Registers the MediaStore stand-in, loads the
 * photos and videos of the folder given as -Dmedia=DIR into it, starts the launcher through the
 * manifest's MAIN/LAUNCHER intent and saves the screen to target/launch.png.
 * Run: mvn test -Dtest=LaunchApp -Dmedia=/path/to/pictures
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HostMedia.register();
        String media = System.getProperty("media");
        if (media != null) {
            System.out.println("media added: " + HostMedia.load(context, new File(media)));
        }

        // Taken from the package manager, so whichever activity the manifest marks MAIN/LAUNCHER
        // is started, not a fixed class.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        // 40 rounds of idle plus a 50 ms sleep give about 2 s of real time for background work to
        // post its results to the main thread.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        View screen = controller.get().getWindow().getDecorView();
        // Sized from the decor view after setup; in NATIVE graphics mode the drawing yields real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File shot = new File("target/launch.png");
        try (OutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
