package com.solrabex.iphotopro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Copy/move target names: a clash gets the next free "_n" name, no clash keeps the name; the player's opaque bar colour. */
@RunWith(RobolectricTestRunner.class)
public class UniqueNameInDirTest {

    @Test
    public void clashGetsNextFreeNameOtherwiseKept() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
        dir.mkdirs();
        new File(dir, "a.jpg").createNewFile();
        new File(dir, "a_1.jpg").createNewFile();

        // a.jpg and a_1.jpg are taken, so the first free name is a_2.jpg.
        assertEquals("a_2.jpg", AppUtils.uniqueNameInDir(dir, "a.jpg"));
        assertEquals("b.jpg", AppUtils.uniqueNameInDir(dir, "b.jpg"));
        // A folder that does not exist has nothing to clash with, so the name is kept.
        assertEquals("a.jpg", AppUtils.uniqueNameInDir(new File(dir, "missing"), "a.jpg"));
    }

    @Test
    public void opaqueColorKeepsRgbWithFullAlpha() {
        // Alpha 0x40 becomes 0xff; the RGB 336699 stays.
        assertEquals(0xff336699, AppUtils.toOpaqueColor(0x40336699));
    }
}
