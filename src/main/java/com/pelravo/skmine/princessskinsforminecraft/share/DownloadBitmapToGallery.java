/*
 * Saves a skin into the public Pictures folder under the given title, asks the media scanner to
 * index the file and shows its path in a toast. An IOException is printed and its message is shown
 * in a toast instead.
 */
package com.pelravo.skmine.princessskinsforminecraft.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class DownloadBitmapToGallery {

    /**
     * Saves the skin in the shared Pictures folder under the title and lets the gallery know.
     */
    public static void downloaderSkin(String title, Context context, Bitmap bitmap) {
        try {
            File file = InstallSkinToMine.savePng(bitmap,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), title);
            // Without the scan, galleries may not list the new file until a later media scan finds
            // it.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            Toast.makeText(context, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            // The failure is reported only by the toast; the caller is not told.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
