package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.skmine.princessskinsforminecraft.api.Api;
import com.pelravo.skmine.princessskinsforminecraft.api.ApiClient;
import com.pelravo.skmine.princessskinsforminecraft.api.SkinsInfoData;
import com.pelravo.skmine.princessskinsforminecraft.viewm.BaseInstall;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import skinserver.SkinServer;

/** What the tests share: the skin server stand-in, and waiting on work done off the main thread. */
public class Waits {

    private static HttpServer server;

    /** Starts the skin server stand-in once and points the app at it. */
    public static void serverUp() throws IOException {
        if (server == null) {
            server = SkinServer.start(0, new File("stubs/skins"));
        }
        System.setProperty(MyConfig.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    /** Points the app at a port where nothing answers. */
    public static void serverDown() {
        System.setProperty(MyConfig.SERVER_PROPERTY, "http://localhost:1");
    }

    /** The skin's counters as the server holds them, read through the app's own Api. */
    public static SkinsInfoData counters(int id) {
        try {
            return ApiClient.getApiClient().create(Api.class).getData("get", String.valueOf(id), "Princesskins").execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Seeds the skins from names.csv as the first launch does. */
    public static void seed() throws InterruptedException {
        new BaseInstall().loadData(RuntimeEnvironment.getApplication());
        until(() -> !MyApp.getSharedPreferences().getBoolean("first_launch", true));
    }

    /** The main screen, with the skin server up, once it lists the seeded skins. */
    public static MainActivity mainScreen() throws Exception {
        serverUp();
        seed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gv);
        until(() -> grid.getChildCount() == 5);
        return activity;
    }

    /** Taps a skin in the main grid and waits for its preview. */
    public static PreviewFragment tap(MainActivity activity, int index) throws InterruptedException {
        ((RecyclerView) activity.findViewById(R.id.gv)).getChildAt(index).performClick();
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("skins_fragment") != null);
        return (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("skins_fragment");
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
