/*
 * Checks that decodeBitmapFromResource in each of the three pager packages shrinks a drawable
 * larger than the requested size by a whole sample factor, using Robolectric's resources.
 */
package com.dormerix;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.imaroufy.jadval.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BitmapResLoaderTest {
    private static final Bitmap.Config ARGB = Bitmap.Config.ARGB_8888;

    /** slot_normal is 48 x 48: for 16 x 24 the ratios are 3 and 2, and the smaller one samples it. */
    @Test
    public void aLargeDrawableIsSampledDownByTheSmallerRatioAndASmallOneStaysWhole() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Bitmap[] large = {
                com.dormerix.pager.BitmapResLoader.decodeBitmapFromResource(ARGB, res, R.drawable.slot_normal, 16, 24),
                com.dormerix.pager2.BitmapResLoader.decodeBitmapFromResource(ARGB, res, R.drawable.slot_normal, 16, 24),
                com.dormerix.pagerclassic.BitmapResLoader.decodeBitmapFromResource(ARGB, res, R.drawable.slot_normal, 16, 24)};
        for (Bitmap bitmap : large) {
            // 48 / 2 = 24 on both sides even though only 16 was asked for the width. The smaller
            // factor keeps both sides at least as large as requested.
            assertEquals(24, bitmap.getWidth());
            assertEquals(24, bitmap.getHeight());
        }
        // A 64 x 64 request is larger than the drawable, so nothing is sampled and the width stays
        // 48.
        Bitmap small = com.dormerix.pager2.BitmapResLoader.decodeBitmapFromResource(ARGB, res, R.drawable.slot_normal, 64, 64);
        assertEquals(48, small.getWidth());
    }
}
