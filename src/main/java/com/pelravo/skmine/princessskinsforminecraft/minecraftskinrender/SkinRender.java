package com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender;

import android.graphics.Bitmap;

/**
 * Pixel work on skin textures in the game's layout: 64×64, or 64×32 for legacy skins. A box part
 * of depth d, width w and height h at (x, y) has its top and bottom faces in the first d rows
 * and its right, front, left and back faces side by side in the h rows below.
 */
public class SkinRender {

    /** Overlay parts as {x, y, w, h, d}: hat, jacket, right sleeve, left sleeve, trousers. */
    private static final int[][] OVERLAYS = {
            {32, 0, 8, 8, 8}, {16, 32, 8, 12, 4}, {40, 32, 4, 12, 4}, {48, 48, 4, 12, 4},
            {0, 32, 4, 12, 4}, {0, 48, 4, 12, 4}};

    /**
     * Front faces for renderBodyFront as {base x, base y, overlay x, overlay y, w, h, x, y on the
     * front view}: head, body, right arm, left arm, right leg, left leg.
     */
    private static final int[][] FRONT = {
            {8, 8, 40, 8, 8, 8, 4, 0}, {20, 20, 20, 36, 8, 12, 4, 8}, {44, 20, 44, 36, 4, 12, 0, 8},
            {36, 52, 52, 52, 4, 12, 12, 8}, {4, 20, 4, 36, 4, 12, 4, 20}, {20, 52, 4, 52, 4, 12, 8, 20}};

    private static final int FRONT_SCALE = 8;

    public static boolean isOldSkin(Bitmap bitmap) {
        return bitmap.getHeight() * 2 == bitmap.getWidth();
    }

    /**
     * Makes a legacy skin 64×64: the top half is kept, and the left leg and left arm are the right
     * ones mirrored, each face flipped and the outer and inner sides swapped.
     */
    public static Bitmap convertSkin(Bitmap bitmap) {
        int[] src = pixels(bitmap);
        int[] dst = new int[64 * 64];
        System.arraycopy(src, 0, dst, 0, 64 * 32);
        mirrorLimb(dst, 0, 16, 16, 48);
        mirrorLimb(dst, 40, 16, 32, 48);
        return bitmap(dst, 64, 64);
    }

    private static void mirrorLimb(int[] px, int x, int y, int toX, int toY) {
        // {from x, from y, to x, to y, w, h} relative to the limb: top, bottom, outer side to
        // inner side, front, inner side to outer side, back.
        int[][] faces = {{4, 0, 4, 0, 4, 4}, {8, 0, 8, 0, 4, 4}, {0, 4, 8, 4, 4, 12},
                {4, 4, 4, 4, 4, 12}, {8, 4, 0, 4, 4, 12}, {12, 4, 12, 4, 4, 12}};
        for (int[] f : faces) {
            for (int j = 0; j < f[5]; j++) {
                for (int i = 0; i < f[4]; i++) {
                    px[(toY + f[3] + j) * 64 + toX + f[2] + f[4] - 1 - i] = px[(y + f[1] + j) * 64 + x + f[0] + i];
                }
            }
        }
    }

    /**
     * Clears each overlay part whose pixels are all one and the same opaque colour, so that a
     * flat overlay does not hide the skin under it. Returns a new bitmap.
     */
    public static Bitmap checkSameParts(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] px = pixels(bitmap);
        for (int[] o : OVERLAYS) {
            int[][] faces = {{o[0] + o[4], o[1], o[2], o[4]}, {o[0] + o[4] + o[2], o[1], o[2], o[4]},
                    {o[0], o[1] + o[4], 2 * (o[4] + o[2]), o[3]}};
            int first = px[o[1] * width + o[0] + o[4]];
            boolean same = (first >>> 24) == 0xFF;
            for (int[] f : faces) {
                for (int j = 0; j < f[3] && same; j++) {
                    for (int i = 0; i < f[2] && same; i++) {
                        same = px[(f[1] + j) * width + f[0] + i] == first;
                    }
                }
            }
            if (same) {
                for (int[] f : faces) {
                    for (int j = 0; j < f[3]; j++) {
                        for (int i = 0; i < f[2]; i++) {
                            px[(f[1] + j) * width + f[0] + i] = 0;
                        }
                    }
                }
            }
        }
        return bitmap(px, width, bitmap.getHeight());
    }

    /**
     * The character's front view, each part with its overlay on top, scaled up for sharing.
     */
    public static Bitmap renderBodyFront(Bitmap bitmap) {
        int[] src = pixels(bitmap);
        int width = 16 * FRONT_SCALE;
        int[] dst = new int[width * 32 * FRONT_SCALE];
        for (int[] p : FRONT) {
            for (int j = 0; j < p[5]; j++) {
                for (int i = 0; i < p[4]; i++) {
                    int color = src[(p[3] + j) * 64 + p[2] + i];
                    if ((color >>> 24) == 0) {
                        color = src[(p[1] + j) * 64 + p[0] + i];
                    }
                    for (int k = 0; k < FRONT_SCALE * FRONT_SCALE; k++) {
                        dst[((p[7] + j) * FRONT_SCALE + k / FRONT_SCALE) * width
                                + (p[6] + i) * FRONT_SCALE + k % FRONT_SCALE] = color;
                    }
                }
            }
        }
        return bitmap(dst, width, 32 * FRONT_SCALE);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    private static Bitmap bitmap(int[] px, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, width, 0, 0, width, height);
        return result;
    }
}
