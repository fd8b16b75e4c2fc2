/*
 * main hosts the run: it brings the skin server up, puts its address in MyConfig.SERVER_PROPERTY
 * and runs launch through JUnitCore. It then prints failure traces, stops the server and exits
 * with 0 only on success. launch follows the chain of started activities through classOf and ends
 * by handing the last screen and its dialogs to print.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import skinserver.SkinServer;

/**
 * Starts the app as its launcher does, in Robolectric, its host here: the skin server stand-in on
 * a free local port, then LoadActivity with the main looper running, and each activity it starts.
 * Prints what the screen shows. It is not a test; JUnit is only how Robolectric is entered.
 * Start: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        HttpServer server = SkinServer.start(0, new File("stubs/skins"));
        System.setProperty(MyConfig.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop(0);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Thirteen one-second steps give about 13 s of looper time, more than the 10.5 s after
        // which SplashTest sees the next button.
        for (int second = 0; second <= 12; second++) {
            // The skin server answers on other threads; the main looper takes their results.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only the newest activity is asked, so an intent that the previous one starts after
            // the switch is not seen.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no class for classOf, so it is skipped.
            if (started != null && started.getComponent() != null) {
                System.out.println("started " + started.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(classOf(started), started).setup().get();
            }
        }
        // A last pause and idle let server replies that came in after the loop reach the screen
        // before it is printed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // The cast holds for LoadActivity and MainActivity, which the tests use through
        // getSupportFragmentManager; any other activity type would throw ClassCastException.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A dialog has its own window, not under the activity's decor view, so each open one
            // is printed separately.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("Dialog: " + fragment.getClass().getSimpleName());
                print(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), "  ");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
