/*
 * Shares one skin image. It saves the bitmap as a PNG in the cache's share folder through
 * InstallSkinToMine.savePng, then turns the file into a content Uri through the FileProvider.
 * Finally it starts a chooser for an ACTION_SEND carrying the image and a caption.
 */
package com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pelravo.skmine.princessskinsforminecraft.BuildConfig;
import com.pelravo.skmine.princessskinsforminecraft.R;
import com.pelravo.skmine.princessskinsforminecraft.share.InstallSkinToMine;

import java.io.File;
import java.io.IOException;

public class MinecraftUtils {

    /**
     * getUriForFile accepts only files under a FileProvider registered with this authority and
     * throws otherwise.
     */
    public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * Writes the image as a PNG to the app's cache and offers it to the apps that share images.
     */
    public static void shareSkin(Context context, Bitmap bitmap, int id, String name) throws IOException {
        File file = InstallSkinToMine.savePng(bitmap, new File(context.getCacheDir(), "share"), "skin_" + id);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // For id 7 and name "Rose", the caption is the skins string followed by " #7: Rose".
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.skins) + " #" + id + ": " + name);
        // The grant lets the receiving app read the content Uri without any storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser's default heading in place.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
