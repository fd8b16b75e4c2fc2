/*
 * Downloads one skin image, normalises it with SkinRender and publishes the bitmap through
 * LiveData. initMain creates the LiveData and starts the first download; loadBitmap does nothing
 * until then, so initMain must come first. Each download runs on a new single-thread executor. A
 * decoded bitmap is converted from the old format when needed, passed through checkSameParts and
 * posted, while an undecodable image or an I/O error posts null. cleardata posts null and drops
 * the held bitmap.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.SkinRender;

import com.pelravo.skmine.princessskinsforminecraft.MyConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrevView extends ViewModel {

    ExecutorService executor;
    private MutableLiveData<Bitmap> multMainBitmap;
    Bitmap bitmap;

    /**
     * Returns null until initMain has run.
     */
    public MutableLiveData<Bitmap> getMainBitmap(){ return multMainBitmap; }

    /**
     * Only the first call starts a download; later calls with another name are ignored, and
     * loadBitmap fetches a different skin.
     */
    public void initMain(String urlSkin) {
        if (multMainBitmap == null) {
            multMainBitmap = new MutableLiveData<>();
            loadBitmap(urlSkin);
        }

    }

    public void loadBitmap(String urlSkin) {

        if (multMainBitmap != null) {

            executor = Executors.newSingleThreadExecutor();

            executor.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The skin name is appended to the base address returned by
                        // MyConfig.server.
                        URL connect = new URL(MyConfig.server("https://www.skinhost.example/skins/princess/Skins3d/") + urlSkin);
                        HttpURLConnection con = (HttpURLConnection) connect.openConnection();
                        con.setDoInput(true);
                        con.connect();
                        int responseCode = con.getResponseCode();
                        // For an error status such as 404, HttpURLConnection throws IOException
                        // here, so that case ends in the catch below.
                        InputStream input = con.getInputStream();
                        // decodeStream returns null when the bytes are not a decodable image,
                        // which the else branch turns into a null post.
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        con.disconnect();

                        if (bitmap != null) {

                            /// check if old skin
                            // Old-format skins are converted first, so checkSameParts always
                            // receives the converted image.
                            if (SkinRender.isOldSkin(bitmap)) {
                                bitmap = SkinRender.convertSkin(bitmap);
                            }
                            /// check if the same skin
                            bitmap = SkinRender.checkSameParts(bitmap);

                            // postValue is needed because this code runs on the executor thread,
                            // not the main thread.
                            if (multMainBitmap != null) { multMainBitmap.postValue(bitmap); }

                        }
                        else {
                            if (multMainBitmap != null) { multMainBitmap.postValue(null); }
                        }

                        if (responseCode == 404) { if (multMainBitmap != null) { multMainBitmap.postValue(null); } }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Network and stream errors post null, the same value observers get for
                        // undecodable data.
                        if (multMainBitmap != null) { multMainBitmap.postValue(null); }
                    }

                }
            });
            // Each loadBitmap call creates its own executor, so overlapping calls can post their
            // results in either order.
            executor.shutdown();


        }

    }


    /**
     * Posts null asynchronously and drops the held bitmap; the LiveData itself remains, so
     * loadBitmap still works afterwards.
     */
    public void cleardata(){
        if (multMainBitmap != null){
            multMainBitmap.postValue(null);
            bitmap = null;
            }
    }

}
