package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelravo.skmine.princessskinsforminecraft.api.Api;
import com.pelravo.skmine.princessskinsforminecraft.api.ApiClient;
import com.pelravo.skmine.princessskinsforminecraft.api.SkinsInfoData;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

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
