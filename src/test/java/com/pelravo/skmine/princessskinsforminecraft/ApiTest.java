/*
 * Robolectric tests of ControllerApi's calls against the server that Waits brings up or down, and
 * of the StatView and TopView LiveData built on those calls. Each counter setter raises one
 * counter of one skin by one. Results come back asynchronously, so every check polls with
 * Waits.until. Answers reach the test as sticky EventBus events (NotifyWhenGetResponse,
 * NotifyWhenGetTopSkins), as NotifyToMainFragment failure events, or as LiveData values. Sticky
 * events are removed before each request, so a stale event from an earlier call cannot end the
 * wait.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.pelravo.skmine.princessskinsforminecraft.api.ControllerApi;
import com.pelravo.skmine.princessskinsforminecraft.api.GetTopSkins;
import com.pelravo.skmine.princessskinsforminecraft.api.NotifyToMainFragment;
import com.pelravo.skmine.princessskinsforminecraft.api.NotifyWhenGetResponse;
import com.pelravo.skmine.princessskinsforminecraft.api.NotifyWhenGetTopSkins;
import com.pelravo.skmine.princessskinsforminecraft.api.SkinsInfoData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.viewm.StatView;
import com.pelravo.skmine.princessskinsforminecraft.viewm.TopView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Every value the LiveData hands to an observer, null included. */
    private static <T> List<T> values(LiveData<T> data) {
        // The observer is never removed, so the list keeps collecting later values too; tests poll
        // its size or emptiness.
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    @Test
    public void countersRiseByOneAndAreReadBack() throws Exception {
        Waits.serverUp();
        // The test expects each counter of skin 3 to start at zero, so one call of each setter
        // brings every counter to "1".
        ControllerApi.setLikes(3);
        ControllerApi.setDownloads(3);
        ControllerApi.setViews(3);
        ControllerApi.setInstalls(3);
        Waits.until(() -> {
            SkinsInfoData data = Waits.counters(3);
            return "1".equals(data.likes) && "1".equals(data.downloads) && "1".equals(data.views) && "1".equals(data.installs);
        });
        // StatView.getData delivers one skin's counters as a single SkinsInfoData, whose id comes
        // back as a string.
        List<SkinsInfoData> stats = values(new StatView().getData(3));
        Waits.until(() -> !stats.isEmpty());
        assertEquals("3", stats.get(0).id);
        assertEquals("1", stats.get(0).installs);

        EventBus.getDefault().removeStickyEvent(NotifyWhenGetResponse.class);
        ControllerApi.getData(3);
        Waits.until(() -> EventBus.getDefault().getStickyEvent(NotifyWhenGetResponse.class) != null);
        assertEquals("1", EventBus.getDefault().getStickyEvent(NotifyWhenGetResponse.class).data.downloads);
    }

    @Test
    public void topLikesFollowTheServerOrderAndSkipUnknownIds() throws Exception {
        Waits.serverUp();
        Waits.seed();
        // This gives skin 99 four likes, skin 2 three and skin 4 two, so the server's top order is
        // 99, 2, 4, as the body check below shows.
        for (int id : new int[]{99, 99, 99, 99, 2, 2, 2, 4, 4}) {
            ControllerApi.setLikes(id);
        }
        Waits.until(() -> "2".equals(Waits.counters(4).likes) && "3".equals(Waits.counters(2).likes) && "4".equals(Waits.counters(99).likes));

        // TopView keeps the server's order but drops id 99, which has no local SkinData row, so
        // its list starts with 2 and then 4.
        List<ArrayList<SkinData>> top = values(new TopView().getData());
        Waits.until(() -> !top.isEmpty());
        assertEquals(Long.valueOf(2), top.get(0).get(0).getId());
        assertEquals(Long.valueOf(4), top.get(0).get(1).getId());

        EventBus.getDefault().removeStickyEvent(NotifyWhenGetTopSkins.class);
        ControllerApi.getTopLikes();
        Waits.until(() -> EventBus.getDefault().getStickyEvent(NotifyWhenGetTopSkins.class) != null);
        List<GetTopSkins> body = EventBus.getDefault().getStickyEvent(NotifyWhenGetTopSkins.class).body;
        assertEquals(99, body.get(0).id);
        assertEquals(2, body.get(1).id);
        assertEquals(4, body.get(2).id);
    }

    public static class Failures {
        /**
         * The list is read by the polling test thread while the subscriber adds to it, hence a
         * CopyOnWriteArrayList. Each entry is "id:message".
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onMessageEvent(NotifyToMainFragment event) {
            seen.add(event.id + ":" + event.message);
        }
    }

    @Test
    public void withTheServerDownCallersAreTold() throws Exception {
        Waits.serverDown();
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        ControllerApi.setLikes(1);
        ControllerApi.setDownloads(1);
        ControllerApi.setInstalls(1);
        // setViews is not called, so exactly three failures are expected. Message codes 1, 2 and 3
        // pair with likes, downloads and installs.
        Waits.until(() -> failures.seen.size() == 3);
        assertTrue(failures.seen.containsAll(List.of("1:1", "1:2", "1:3")));

        EventBus.getDefault().removeStickyEvent(NotifyWhenGetResponse.class);
        ControllerApi.getData(1);
        Waits.until(() -> EventBus.getDefault().getStickyEvent(NotifyWhenGetResponse.class) != null);
        // When the server is down, getData still posts its sticky event, but with null data.
        assertNull(EventBus.getDefault().getStickyEvent(NotifyWhenGetResponse.class).data);

        List<SkinsInfoData> stats = values(new StatView().getData(1));
        List<ArrayList<SkinData>> top = values(new TopView().getData());
        // On failure, each LiveData hands its observer exactly one null value.
        Waits.until(() -> stats.size() == 1 && top.size() == 1);
        assertNull(stats.get(0));
        assertNull(top.get(0));
    }
}
