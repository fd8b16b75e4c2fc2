/*
 * Seeds the local skin table from a bundled asset on the app's first run. loadData reads a
 * first-launch flag from shared preferences; when it is still true (the default when the key is
 * absent), one background thread parses the semicolon-separated asset line by line into SkinData
 * rows. It inserts them in one transaction through the greenDAO session, then clears the flag.
 * Once the flag is false, later calls do nothing.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.MyApp;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseInstall extends ViewModel {

    ExecutorService executor;
    SkinDataDao mSkinDaoInfo;
    /**
     * Filled on the worker thread, in the same order as the lines of the asset.
     */
    ArrayList<SkinData>  mData;

    public void loadData(Context context){

        //check if first launch
        SharedPreferences preferences = MyApp.getSharedPreferences();
        boolean firstLaunch = preferences.getBoolean("first_launch", true);

        if (firstLaunch) {

            executor = Executors.newSingleThreadExecutor();

            executor.execute(new Runnable() {
                @Override
                public void run() {

                    mData = new ArrayList<>();
                    BufferedReader reader;
                    // Row ids come from this counter rather than from the file: the first line
                    // gets id 0, the second 1, and so on.
                    long i=0;

                    try {
                        reader = new BufferedReader(new InputStreamReader(context.getAssets().open("names.csv")));
                        String mLine;

                        while ((mLine = reader.readLine()) != null) {
                            // Each line must hold at least two semicolon-separated fields for
                            // parts[1] to exist; later fields are not read, and the remaining
                            // flags and counters of each row start at 0 or false.
                            String[] parts = mLine.split(";");
                            mData.add(new SkinData(i, parts[0], parts[1], 0, 0, false, false, false, false, false));
                            i++;
                        }
                        reader.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //write to the database
                    mSkinDaoInfo = MyApp.getDaoSession().getSkinDataDao();
                    // Runs even after a read error, inserting whatever rows were parsed before the
                    // exception.
                    mSkinDaoInfo.insertInTx(mData);

                    //set first launch completed
                    SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                    // The flag is cleared only after the insert returns, so an insert that throws
                    // leaves it true and the seed runs again on the next call.
                    editor.putBoolean("first_launch",false);
                    editor.apply();

                }
            });
            // shutdown lets the queued task finish but accepts no new work; loadData returns
            // without waiting for the seed to complete.
            executor.shutdown();

        }


    }

}
