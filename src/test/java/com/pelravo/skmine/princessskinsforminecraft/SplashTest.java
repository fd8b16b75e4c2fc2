/*
 * Runs the splash screen through a first launch under Robolectric. It checks the version label and
 * the storage permission request, then waits for seeding to clear first_launch. It reads the five
 * seeded skins back through the DAO and expects the age dialog. It then steps the paused main
 * looper through the countdown until the next button shows, and checks that tapping it starts
 * MainActivity, whose grid must fill with the five skins.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstLaunchSeedsSkinsAsksAgeAndCountsDownToNext() throws Exception {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertEquals("v 1.0.213", ((TextView) activity.findViewById(R.id.textView14)).getText().toString());
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Reading the DAO before the flag flips could race the seeding, so the looper is run until
        // the flag changes.
        Waits.until(() -> !MyApp.getSharedPreferences().getBoolean("first_launch", true));
        List<SkinData> skins = MyApp.getDaoSession().getSkinDataDao().loadAll();
        assertEquals(5, skins.size());
        assertEquals(Long.valueOf(2), skins.get(2).getId());
        assertEquals("skin2.png", skins.get(2).getFileName());
        assertEquals("Forest Princess", skins.get(2).getName());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("age_change") instanceof AgeChange);

        View next = activity.findViewById(R.id.next_button);
        // Robolectric's main looper moves only when told: 1.5 s in, the label should read Loading
        // 8 and the button should still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Loading 8", ((TextView) activity.findViewById(R.id.loadText)).getText().toString());
        assertEquals(View.GONE, next.getVisibility());
        // Nine more seconds, 10.5 s in all, take the countdown to its end, so the button should
        // now show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The main screen lists every skin of names.csv.
        RecyclerView grid = Robolectric.buildActivity(MainActivity.class, started).setup().get().findViewById(R.id.gv);
        Waits.until(() -> grid.getChildCount() == 5);
    }
}
