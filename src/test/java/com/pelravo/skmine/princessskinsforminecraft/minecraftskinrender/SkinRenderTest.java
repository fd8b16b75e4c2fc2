/*
 * Tests SkinRender on bitmaps built by hand: telling 64×32 legacy skins from 64×64 ones and
 * converting them, clearing a flat-coloured overlay, and laying out the front view. distinct lets
 * a moved pixel be traced back to its source, and fill paints flat rectangles that stand for skin
 * parts.
 */
package com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinRenderTest {

    /** A skin whose every pixel has its own opaque colour. */
    private static Bitmap distinct(int height) {
        Bitmap skin = Bitmap.createBitmap(64, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < 64; x++) {
                // The colour is the index y*64+x under full alpha, so (3, 1) gives 0xFF000043 and
                // no two pixels share a colour.
                skin.setPixel(x, y, 0xFF000000 | (y * 64 + x));
            }
        }
        return skin;
    }

    private static void fill(Bitmap skin, int x0, int y0, int w, int h, int color) {
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                skin.setPixel(x, y, color);
            }
        }
    }

    @Test
    public void legacySkinsAreToldApartAndConvertedWithMirroredLeftLimbs() {
        Bitmap old = distinct(32);
        assertTrue(SkinRender.isOldSkin(old));
        assertFalse(SkinRender.isOldSkin(distinct(64)));

        Bitmap skin = SkinRender.convertSkin(old);
        assertEquals(64, skin.getHeight());
        // A pixel in the top 32 rows keeps its place when converted.
        assertEquals(old.getPixel(37, 21), skin.getPixel(37, 21));
        for (int j = 0; j < 12; j++) {
            for (int i = 0; i < 4; i++) {
                // Left leg: front flipped, and the right leg's outer side becomes its inner side.
                assertEquals(old.getPixel(4 + 3 - i, 20 + j), skin.getPixel(20 + i, 52 + j));
                assertEquals(old.getPixel(0 + 3 - i, 20 + j), skin.getPixel(24 + i, 52 + j));
                assertEquals(old.getPixel(8 + 3 - i, 20 + j), skin.getPixel(16 + i, 52 + j));
                // Left arm: front and back flipped.
                assertEquals(old.getPixel(44 + 3 - i, 20 + j), skin.getPixel(36 + i, 52 + j));
                assertEquals(old.getPixel(52 + 3 - i, 20 + j), skin.getPixel(44 + i, 52 + j));
            }
        }
        // Top of the left arm.
        assertEquals(old.getPixel(47, 16), skin.getPixel(36, 48));
    }

    @Test
    public void aFlatOverlayIsClearedAndADrawnOneKept() {
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(skin, 32, 0, 32, 16, 0xFFFF0000);
        fill(skin, 16, 32, 24, 16, 0xFF00FF00);
        skin.setPixel(21, 37, 0xFF0000FF);
        // The flat red hat area from (32, 0) is expected to be cleared to 0. The green area from
        // (16, 32) is broken by one blue pixel, so it is expected to be kept.
        Bitmap checked = SkinRender.checkSameParts(skin);
        assertEquals(0, checked.getPixel(41, 9));
        assertEquals(0xFF00FF00, checked.getPixel(20, 36));
        // The source still holds red, so checkSameParts is expected to return a new bitmap and
        // leave its argument as it was.
        assertEquals(0xFFFF0000, skin.getPixel(41, 9));
    }

    @Test
    public void theFrontViewShowsEachOverlayOverItsPart() {
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(skin, 8, 8, 8, 8, 0xFF111111);
        fill(skin, 40, 8, 8, 2, 0xFF222222);
        fill(skin, 20, 52, 4, 12, 0xFF333333);
        Bitmap front = SkinRender.renderBodyFront(skin);
        // 128 is the 16-pixel-wide front view scaled by 8.
        assertEquals(128, front.getWidth());
        // Head at (4, 0), hat over its top two rows; left leg at (8, 20); all scaled by 8.
        assertEquals(0xFF222222, front.getPixel(4 * 8, 8));
        assertEquals(0xFF111111, front.getPixel(4 * 8, 3 * 8));
        assertEquals(0xFF333333, front.getPixel(8 * 8 + 3, 25 * 8));
    }
}
