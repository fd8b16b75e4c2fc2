/*
 * Robolectric tests of PreviewFragment, the 3D preview dialog. They cover conversion of a legacy
 * skin and the header text, the favourite toggle with its stored count and server like, keeping
 * the walking and rotation switches between previews, and sharing a rendered front view. open()
 * taps a skin in the main grid and waits until the MinecraftSkinRenderer inside the
 * SkinGLSurfaceView has a texture, because the skin loads after the dialog appears. Settings, the
 * favourites count and the server counters outlive a single preview, so later steps in a test read
 * state written by earlier ones.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.MinecraftSkinRenderer;
import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.SkinGLSurfaceView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = Waits.mainScreen();
    }

    /** Taps the skin in the main grid and waits for its preview's skin image. */
    private PreviewFragment open(int id) throws Exception {
        PreviewFragment preview = Waits.tap(activity, id);
        // The dialog appears before its skin loads, so the wait is on the renderer's texture.
        Waits.until(() -> renderer(preview).texture != null);
        return preview;
    }

    private static MinecraftSkinRenderer renderer(PreviewFragment preview) {
        // The renderer is read straight off the GL view, so tests can inspect its texture,
        // character and rotation.
        return (MinecraftSkinRenderer) ((SkinGLSurfaceView) preview.getView().findViewById(R.id.render)).renderer;
    }

    @Test
    public void aLegacySkinIsConvertedAndShownWithItsTitleAndCounters() throws Exception {
        PreviewFragment preview = open(4);
        Bitmap texture = renderer(preview).texture;
        // Legacy skins are 64x32; a height of 64 shows the texture was converted to the taller
        // layout.
        assertEquals(64, texture.getHeight());
        // The left leg is the right one mirrored.
        assertEquals(texture.getPixel(4, 20), texture.getPixel(23, 52));
        // The header reads "id. name".
        assertEquals("4. Old Princess", ((TextView) preview.getView().findViewById(R.id.textView2)).getText().toString());
        // This counter shows "1" once the server answers for skin 4.
        Waits.until(() -> "1".equals(((TextView) preview.getView().findViewById(R.id.textView8)).getText().toString()));
        // format keeps values below 1000 as they are, shows 1500 as "1.5K" and shows 2,000,000 as
        // "2M" with no ".0".
        assertEquals("999", PreviewFragment.format(999));
        assertEquals("1.5K", PreviewFragment.format(1500));
        assertEquals("2M", PreviewFragment.format(2000000));
    }

    @Test
    public void likeUnlikeLikeSendsOneServerLikeAndListsTheFavorite() throws Exception {
        // names.csv has no skin 7, so it has no row yet: the first like stores it.
        activity.getSupportFragmentManager().beginTransaction().add(PreviewFragment.newInstance(7), "skins_fragment").commitNow();
        PreviewFragment preview = (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("skins_fragment");
        ImageButton heart = preview.getView().findViewById(R.id.imageButton3);
        // Records "count_favorites" after each of three taps. The default -1 would show the key
        // was never written.
        int[] favorites = new int[3];
        for (int i = 0; i < 3; i++) {
            heart.performClick();
            favorites[i] = MyApp.getSharedPreferences().getInt("count_favorites", -1);
            // Taps one and three show the filled heart; tap two shows the outline.
            assertEquals(i == 1 ? R.drawable.ic_favorite_border_black_24dp : R.drawable.ic_favorite_black_24dp,
                    shadowOf(heart.getDrawable()).getCreatedFromResId());
        }
        // The count goes 1, 0, 1, so unliking lowers it again.
        assertEquals("[1, 0, 1]", java.util.Arrays.toString(favorites));
        // Two likes send only one server like. The sleep and the second read catch a late
        // duplicate.
        Waits.until(() -> "1".equals(Waits.counters(7).likes));
        Thread.sleep(300);
        assertEquals("1", Waits.counters(7).likes);
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView favoritesGrid = favorite.findViewById(R.id.gv);
        Waits.until(() -> favoritesGrid.getChildCount() == 1);
        // A tap on the favourite opens its preview.
        View cell = favoritesGrid.getChildAt(0);
        // A down and up pair at the cell's centre, 50 ms apart, makes a tap on the favourites
        // grid.
        long now = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        favoritesGrid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        favoritesGrid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // In FavoriteActivity the preview opens under the same "skins_fragment" tag.
        PreviewFragment opened = (PreviewFragment) favorite.getSupportFragmentManager().findFragmentByTag("skins_fragment");
        assertEquals(7, opened.getArguments().getInt("param1"));
    }

    @Test
    public void walkingAndRotationAreKeptForTheNextPreview() throws Exception {
        PreviewFragment preview = open(1);
        ((CheckBox) preview.getView().findViewById(R.id.checkBox2)).setChecked(false);
        ((CheckBox) preview.getView().findViewById(R.id.rot3d)).setChecked(true);
        assertFalse(renderer(preview).mCharacter.running);
        preview.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        preview = open(2);
        // The next preview starts from the settings chosen in the last one.
        assertFalse(((CheckBox) preview.getView().findViewById(R.id.checkBox2)).isChecked());
        assertTrue(((CheckBox) preview.getView().findViewById(R.id.rot3d)).isChecked());
        // After 500 ms of looper time, the model has turned past 10 degrees while still not
        // walking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(renderer(preview).mCharacter.running);
        assertTrue(renderer(preview).yRotate > 10);
    }

    @Test
    public void shareOffersAPngOfTheFrontView() throws Exception {
        PreviewFragment preview = open(0);
        // The share button sends a chooser around an image/png ACTION_SEND intent.
        preview.getView().findViewById(R.id.imageButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the app's FileProvider authority and points to a file under the
        // cache's share folder.
        assertEquals("com.pelravo.skmine.princessskinsforminecraft.fileprovider", stream.getAuthority());
        Bitmap front = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "share/" + stream.getLastPathSegment()).getPath());
        // The shared front view is 128 wide and 256 tall.
        assertEquals(128, front.getWidth());
        assertEquals(256, front.getHeight());
    }
}
