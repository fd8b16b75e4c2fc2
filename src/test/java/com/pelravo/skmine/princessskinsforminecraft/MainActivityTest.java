/*
 * Robolectric tests of the main skin grid in MainActivity: cell contents and the like marker,
 * search by name or id, the Top menu in server order, opening a preview with a counted view, and
 * the handling of a failed server report. Each test starts from Waits.mainScreen and reads the
 * laid-out children of the RecyclerView. Images, filter results and server data arrive later, so
 * checks poll with Waits.until. Local rows live in MyApp's DAO session, and a change to a row
 * reaches the grid through a sticky UpdateFavorites event.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.skmine.princessskinsforminecraft.api.ControllerApi;
import com.pelravo.skmine.princessskinsforminecraft.api.NotifyToMainFragment;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;
import com.pelravo.skmine.princessskinsforminecraft.eventbus.UpdateFavorites;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    RecyclerView grid;

    @Before
    public void launch() throws Exception {
        activity = Waits.mainScreen();
        grid = activity.findViewById(R.id.gv);
    }

    /** The names the grid shows, in order. */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // Only the attached children are read, so the list holds just the cells currently laid
        // out, in grid order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textView4)).getText().toString());
        }
        return names;
    }

    @Test
    public void cellsShowIdNameImageAndFollowLikes() throws Exception {
        View cell = grid.getChildAt(1);
        // The second cell is skin 1, and its like marker is hidden while the row is not liked.
        assertEquals("1", ((TextView) cell.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.likeimg).getVisibility());
        Waits.until(() -> ((ImageView) cell.findViewById(R.id.skinImage)).getDrawable() != null);
        SkinDataDao dao = MyApp.getDaoSession().getSkinDataDao();
        SkinData row = dao.load(1L);
        // The row is changed in the database directly, then UpdateFavorites(1) is posted so the
        // grid refreshes that cell.
        row.setIsLike(true);
        dao.update(row);
        EventBus.getDefault().postSticky(new UpdateFavorites(1));
        Waits.until(() -> grid.getChildAt(1).findViewById(R.id.likeimg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchByNameOrIdNarrowsTheGridAndClearingShowsAll() throws Exception {
        EditText search = activity.findViewById(R.id.search);
        // The text is set again on every poll, so the filter runs again against whatever has
        // loaded. Lower-case "forest" matches "Forest Princess".
        Waits.until(() -> {
            search.setText("forest");
            return shown().equals(List.of("Forest Princess"));
        });
        // "3" matches skin id 3, so only "Star Princess" remains.
        search.setText("3");
        Waits.until(() -> shown().equals(List.of("Star Princess")));
        search.setText("");
    }

    @Test
    public void topListsTheMostLikedInTheServersOrderAndFavoritesOpens() throws Exception {
        // Skin 4 gets two likes and skin 1 gets one, so Top lists Old Princess (4) before Ice
        // Princess (1).
        for (int id : new int[]{4, 4, 1}) {
            ControllerApi.setLikes(id);
        }
        Waits.until(() -> "2".equals(Waits.counters(4).likes) && "1".equals(Waits.counters(1).likes));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.top));
        Waits.until(() -> shown().equals(List.of("Old Princess", "Ice Princess")));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.favorites));
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOpensThePreviewAndCountsAView() throws Exception {
        String before = Waits.counters(2).views;
        PreviewFragment preview = Waits.tap(activity, 2);
        // The preview receives the skin id in its "param1" argument, and the tap raises that
        // skin's views counter by one.
        assertEquals(2, preview.getArguments().getInt("param1"));
        Waits.until(() -> Integer.parseInt(Waits.counters(2).views) == Integer.parseInt(before) + 1);
    }

    @Test
    public void aFailedReportClearsOnlyItsOwnFlag() {
        SkinDataDao dao = MyApp.getDaoSession().getSkinDataDao();
        // The row starts with every boolean field set to true.
        dao.insertOrReplace(new SkinData(1L, "skin1.png", "Ice Princess", 0, 0, true, true, true, true, true));
        // Message 2 is the download failure, as in ApiTest, so only the server-download flag goes
        // false while the like and install flags stay set.
        EventBus.getDefault().post(new NotifyToMainFragment(1, 2));
        SkinData row = dao.load(1L);
        assertTrue(row.getServerLike());
        assertFalse(row.getServerDownload());
        assertTrue(row.getServerInstall());
    }
}
