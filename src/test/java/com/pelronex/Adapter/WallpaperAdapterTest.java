/*
 * Checks WallpaperAdapter inside a real RecyclerView in a Robolectric activity, with native
 * graphics so thumbnail pixels can be read. Given the entries "red" and "green", the first row's
 * thumbnail must be mostly red and the second mostly green. Tapping a row's image must report that
 * row's position through the interface.
 */
package com.pelronex.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.pelronex.Interface.WallpaperInterface;
import com.pelronex.edgelighting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode gives bitmaps real pixels, which the colour checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAdapterTest {

    @Test
    public void showsARowPerEntryWithItsThumbnailAndReportsTheTappedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new WallpaperAdapter(activity, new WallpaperInterface() {
            @Override
            public void onWallpaperClick(int position) {
                tapped.add(position);
            }
        }, new ArrayList<>(Arrays.asList("red", "green"))));
        activity.setContentView(list);
        // Runs pending main-looper work so the list lays out its rows before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        Bitmap first = thumbnail(list, 0), second = thumbnail(list, 1);
        // Loose limits accept any strongly red pixel at (5, 5) rather than one exact colour.
        assertTrue(Color.red(first.getPixel(5, 5)) > 150 && Color.green(first.getPixel(5, 5)) < 100);
        assertTrue(Color.green(second.getPixel(5, 5)) > 100 && Color.red(second.getPixel(5, 5)) < 100);

        // Clicks the second row's image view, not the row itself, and the callback must receive 1.
        list.getChildAt(1).findViewById(R.id.video_image).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    static Bitmap thumbnail(RecyclerView list, int row) {
        ImageView image = list.getChildAt(row).findViewById(R.id.video_image);
        // The cast requires the adapter to have set a BitmapDrawable; any other drawable fails the
        // test.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}
