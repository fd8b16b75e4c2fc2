package com.pelravo.skmine.princessskinsforminecraft.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelravo.skmine.princessskinsforminecraft.R;
import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.MinecraftUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a single skin to the game, or saves it where the user chose.
 */
public class InstallSkinToMine {

    public static final String GAME_PACKAGE = "com.mojang.minecraftpe";

    /**
     * Saves the skin in Pictures, where the game's skin picker looks, and opens the game with it.
     */
    public static void Install(Context context, Bitmap bitmap) {
        try {
            // Pictures under the external storage root that the FileProvider's external-path names.
            File file = savePng(bitmap, new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), "skin");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, MinecraftUtils.AUTHORITY, file), "image/png");
            intent.setPackage(GAME_PACKAGE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.error_instal_mc), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the skin into the chosen folder, named after the skin, and shows where.
     */
    public static void CustomSave(Activity activity, Bitmap bitmap, String folder, int position) {
        try {
            File file = savePng(bitmap, new File(folder), activity.getString(R.string.skins) + " " + position);
            Toast.makeText(activity, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static File savePng(Bitmap bitmap, File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
