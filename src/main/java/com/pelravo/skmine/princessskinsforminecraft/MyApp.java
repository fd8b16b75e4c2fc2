package com.pelravo.skmine.princessskinsforminecraft;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelravo.skmine.princessskinsforminecraft.database.DaoMaster;
import com.pelravo.skmine.princessskinsforminecraft.database.DaoSession;
import com.squareup.picasso.Picasso;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * Holds what the whole app shares: the default preferences, the skin database and the app-open
 * ad manager.
 */
public class MyApp extends Application {

    private static MyApp instance;
    private static DaoSession daoSession;
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "skins-db").getWritableDb()).newSession();
        appOpenManager = new AppOpenManager(this);
        // Picasso.get() reads its context from its own provider; this sets it from here instead.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // A process keeps the first instance it was given.
        }
    }

    /**
     * The default preferences, the same ones AgeChange opens through PreferenceManager.
     */
    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * A new session on every call, so each caller's listener stays its own.
     */
    public static AsyncSession getAsyncSession() {
        return daoSession.startAsyncSession();
    }

    public static AppOpenManager getOpenAds() {
        return appOpenManager;
    }
}
