/*
 * Writes the bitmaps into one zip under files/packs named after the pack name plus id. The result
 * goes out through a static MutableLiveData: a pair of the file's content Uri and the skin count.
 * resetUriAfterCreatePack posts null, which observers receive like any other value. On a write or
 * JSON failure nothing is posted.
 */
package com.pelravo.skmine.princessskinsforminecraft.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.MinecraftUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a skin pack for the game: a .mcpack zip with manifest.json, skins.json, the skins as
 * PNGs and texts/en_US.lang naming the pack and its skins.
 */
public class InstallSkinPackToMine {

    /**
     * Static, so every caller and observer shares it; postValue lets makePack run off the main
     * thread.
     */
    private static final MutableLiveData<Pair<Uri, Integer>> uriAfterCreatePack = new MutableLiveData<>();

    public static LiveData<Pair<Uri, Integer>> getUriAfterCreatePack() {
        return uriAfterCreatePack;
    }

    public static void resetUriAfterCreatePack() {
        uriAfterCreatePack.postValue(null);
    }

    /**
     * Writes the pack to the app's storage and posts its Uri with the number of skins.
     */
    public static void makePack(String packName, String id, Context context, ArrayList<Bitmap> bitmaps) {
        // The key names the file, the skin pack's serialize and localization names and the lang
        // keys; for example, pack "Princess" with id "12" gives Princess12.mcpack.
        String key = packName + id;
        File file = new File(new File(context.getFilesDir(), "packs"), key + ".mcpack");
        // Creates files/packs if it is missing; FileOutputStream then overwrites any earlier pack
        // with the same key.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            JSONArray skins = new JSONArray();
            StringBuilder lang = new StringBuilder("skinpack." + key + "=" + packName + " " + id + "\n");
            for (int i = 0; i < bitmaps.size(); i++) {
                // Skins go in as skin0.png, skin1.png and so on in list order, and each gets a
                // matching skins.json entry and lang line.
                zip.putNextEntry(new ZipEntry("skin" + i + ".png"));
                // PNG ignores the quality value; compress writes straight into the zip entry
                // opened just above.
                bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, zip);
                skins.put(new JSONObject().put("localization_name", "skin" + i)
                        .put("geometry", "geometry.humanoid.custom").put("texture", "skin" + i + ".png")
                        .put("type", "free"));
                // For example: skin.Princess12.skin0=Princess 12.
                lang.append("skin.").append(key).append(".skin").append(i).append("=")
                        .append(packName).append(" ").append(id).append("\n");
            }
            JSONArray version = new JSONArray().put(1).put(0).put(0);
            // Fresh random UUIDs on each call, so two builds with the same key still carry
            // different header and module UUIDs.
            JSONObject manifest = new JSONObject().put("format_version", 1)
                    .put("header", new JSONObject().put("name", packName + " " + id)
                            .put("uuid", UUID.randomUUID().toString()).put("version", version))
                    .put("modules", new JSONArray().put(new JSONObject().put("type", "skin_pack")
                            .put("uuid", UUID.randomUUID().toString()).put("version", version)));
            JSONObject skinsJson = new JSONObject().put("skins", skins)
                    .put("serialize_name", key).put("localization_name", key);
            putText(zip, "manifest.json", manifest.toString());
            putText(zip, "skins.json", skinsJson.toString());
            putText(zip, "texts/en_US.lang", lang.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Returning here skips the post, so observers hear nothing about the failure.
            return;
        }
        // Runs only after try-with-resources has closed the zip, so the file is complete before
        // observers receive its Uri.
        uriAfterCreatePack.postValue(new Pair<>(FileProvider.getUriForFile(context, MinecraftUtils.AUTHORITY, file), bitmaps.size()));
    }

    private static void putText(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        // UTF-8 keeps non-ASCII pack names intact in the JSON and lang text; the next
        // putNextEntry, or closing the stream, ends this entry.
        zip.write(text.getBytes("UTF-8"));
    }
}
