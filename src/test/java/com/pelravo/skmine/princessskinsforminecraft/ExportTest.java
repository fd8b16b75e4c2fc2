/*
 * Robolectric tests of ExportFragment's export paths for skin 0: saving to Pictures with or
 * without a rewarded ad, building a resource pack and opening it, installing into the game through
 * InstallSkinToMine, and saving into a folder picked from a list. The @Before step opens the
 * preview and then its export dialog, and waits until both the skin bitmap and a rewarded ad are
 * loaded. Each test taps one export button and checks the files on Robolectric's storage, the
 * started intents and the server counters read through Waits. Where a repeat must not count twice,
 * the counter is read again after a short sleep.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.pelravo.skmine.princessskinsforminecraft.share.InstallSkinToMine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    MainActivity activity;
    View export;
    /**
     * The public Pictures folder, where the gallery export writes "Skin 0.png".
     */
    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /** Opens skin 0's preview from the main grid, then its export dialog, with a rewarded ad loaded. */
    @Before
    public void openExport() throws Exception {
        activity = Waits.mainScreen();
        // Waits.tap opens skin 0's preview, and that preview's gallery button opens the export
        // dialog tagged "export_fragment".
        Waits.tap(activity, 0).getView().findViewById(R.id.gallery).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("export_fragment") != null);
        ExportFragment fragment = (ExportFragment) activity.getSupportFragmentManager().findFragmentByTag("export_fragment");
        Waits.until(() -> fragment.model.getMainBitmap().getValue() != null && fragment.mRewardedAd != null);
        export = fragment.getView();
    }

    @Test
    public void galleryThroughTheRewardedAdThenDirectlySavesEachTimeButCountsOnce() throws Exception {
        File saved = new File(pictures, "Skin 0.png");
        int downloads = Integer.parseInt(Waits.counters(0).downloads);
        int toasts = ShadowToast.shownToastCount();
        // The first tap goes through the loaded rewarded ad. The file exists right afterwards,
        // shown by delete succeeding, and exactly one toast is shown.
        export.findViewById(R.id.gallery).performClick();
        assertTrue(saved.delete());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The next rewarded ad is still loading: this one runs directly.
        export.findViewById(R.id.gallery).performClick();
        assertTrue(saved.isFile());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // Two saves raise the downloads counter by one. The sleep and the second read catch a late
        // second increment.
        Waits.until(() -> Integer.parseInt(Waits.counters(0).downloads) == downloads + 1);
        Thread.sleep(300);
        assertEquals(downloads + 1, Integer.parseInt(Waits.counters(0).downloads));
    }

    @Test
    public void packThenInstallCountOneInstall() throws Exception {
        // The original button builds a zip pack under files/packs and offers it through a chooser.
        // The last path segment of the inner ACTION_VIEW intent's URI is the pack's file name.
        export.findViewById(R.id.original).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        List<String> entries = new ArrayList<>();
        try (ZipFile pack = new ZipFile(new File(activity.getFilesDir(), "packs/" + view.getData().getLastPathSegment()))) {
            pack.stream().forEach(entry -> entries.add(entry.getName()));
        }
        // Sorting makes the check independent of the zip's entry order.
        Collections.sort(entries);
        assertEquals(List.of("manifest.json", "skin0.png", "skins.json", "texts/en_US.lang"), entries);

        // The trial button runs InstallSkinToMine.Install, which writes skin.png into Pictures
        // under the external storage root and sends an image/png view intent limited to the game's
        // package.
        export.findViewById(R.id.trial).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstallSkinToMine.GAME_PACKAGE, game.getPackage());
        assertEquals("image/png", game.getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/skin.png").isFile());
        Waits.until(() -> "1".equals(Waits.counters(0).installs));
        Thread.sleep(300);
        assertEquals("1", Waits.counters(0).installs);
    }

    @Test
    public void aSecondInstallTapAddsNoSecondExportAndClosedDialogsKeepNoObservers() {
        PreviewFragment preview = (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("skins_fragment");
        ExportFragment fragment = (ExportFragment) activity.getSupportFragmentManager().findFragmentByTag("export_fragment");
        // While the export dialog is showing, tapping the preview's gallery button again must not
        // add a second ExportFragment.
        preview.getView().findViewById(R.id.gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ExportFragment).count());

        export.findViewById(R.id.exit_button).performClick();
        preview.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Once both dialogs are closed and the looper has idled, neither LiveData the export
        // fragment watched keeps an observer.
        assertFalse(fragment.model.getMainBitmap().hasObservers());
        assertFalse(fragment.rew.getRewardedAd().hasObservers());
    }

    @Test
    public void folderSaveWritesIntoTheFolderPickedInTheChooser() throws Exception {
        int downloads = Integer.parseInt(Waits.counters(0).downloads);
        File folder = new File(Environment.getExternalStorageDirectory(), "Skins");
        // mkdirs must return true, so the folder is new. The test expects "Skins" as the chooser's
        // first entry.
        assertTrue(folder.mkdirs());
        export.findViewById(R.id.custom).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Skins", chooser.getListView().getAdapter().getItem(0));
        // Picking the entry writes "Skin 0.png" into that folder and counts one download.
        shadowOf(chooser).clickOnItem(0);
        assertTrue(new File(folder, "Skin 0.png").isFile());
        Waits.until(() -> Integer.parseInt(Waits.counters(0).downloads) == downloads + 1);
    }
}
