/*
 * Pins down the rules of helper's static utilities against a Robolectric context and a real
 * DataBaseHelper table. The wanted list keeps every insert, duplicates included, matches packages
 * regardless of case, counts distinct entries by exact text and deletes by exact text. Asset
 * listing gives null when the asset manager cannot be reached. copyAssetFiles copies every byte
 * and closes both streams. deleteFolder removes a folder with nested content.
 */
package com.pelronex.Helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.pelronex.DatabaseHelper.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class helperTest {

    Context app = RuntimeEnvironment.getApplication();
    DataBaseHelper table = new DataBaseHelper(app);

    @Test
    public void wantedListRules() {
        // Only the first insert's result is checked; repeat inserts are still stored, as
        // getAllData shows.
        assertTrue(table.wanted_list_insert("com.test.mail"));
        table.wanted_list_insert("com.test.mail");
        table.wanted_list_insert("Com.Test.Mail");
        table.wanted_list_insert("com.test.chat");

        assertTrue("any case matches", helper.checknreturn(app, "COM.TEST.CHAT"));
        assertFalse(helper.checknreturn(app, "com.test.news"));
        // Three, because the two exact duplicates count once while the differently cased
        // Com.Test.Mail counts separately.
        assertEquals("duplicates once, case apart", 3, helper.getSelectedCount(app));
        // getAllData keeps insertion order and every duplicate.
        assertEquals(Arrays.asList("com.test.mail", "com.test.mail", "Com.Test.Mail", "com.test.chat"), helper.getAllData(app));

        table.wantedListdelete("com.test.mail");
        // Delete removes every row that equals the text exactly and leaves the differently cased
        // one.
        assertEquals(Arrays.asList("Com.Test.Mail", "com.test.chat"), helper.getAllData(app));
    }

    @Test
    public void assetFolderListingIsNullWhereListingFails() {
        // Needs a thumbs asset folder holding exactly these three files, listed in this order.
        assertEquals(Arrays.asList("thumb1.png", "thumb2.png", "thumb3.png"), helper.getAssetFolderImage(app, "thumbs"));
        // A context whose getAssets throws shows that the failure is caught and turned into null.
        Context broken = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        };
        assertNull(helper.getAssetFolderImage(broken, "thumbs"));
    }

    @Test
    public void copyAssetFilesCopiesAndClosesBothStreams() {
        final boolean[] closed = new boolean[2];
        // A run of identical bytes lets assertArrayEquals catch any byte dropped or added by the
        // copy.
        byte[] data = new byte[3000];
        Arrays.fill(data, (byte) 7);
        // close is overridden only to record the call, so the buffer can still be read afterwards.
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[1] = true;
            }
        };
        helper.copyAssetFiles(new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }, out);
        assertArrayEquals(data, out.toByteArray());
        assertTrue(closed[0] && closed[1]);
    }

    @Test
    public void deleteFolderDeletesAllThatItHolds() throws IOException {
        File folder = new File(app.getFilesDir(), "videos");
        // Two nested levels plus a top-level file prove the delete walks down the tree, since
        // File.delete alone fails on a folder that is not empty.
        new File(folder, "a/b").mkdirs();
        new FileOutputStream(new File(folder, "a/b/clip.mp4")).close();
        new FileOutputStream(new File(folder, "thumb.png")).close();
        helper.deleteFolder(folder);
        assertFalse(folder.exists());
    }
}
