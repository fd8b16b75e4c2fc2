/* Stand-in for the file chooser library (com.obsez.android.lib.filechooser), which no registry here serves: a plain dialog lists a folder's entries, and a tap on one chooses it. */
package com.obsez.android.lib.filechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String dir, File dirFile);
    }

    private final Activity activity;
    private boolean dirOnly;
    private boolean allowHidden;
    private File startFile;
    private Result result;
    private AlertDialog dialog;

    public ChooserDialog(Activity activity) {
        this.activity = activity;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        return this;
    }

    public ChooserDialog withStartFile(String startFile) {
        this.startFile = new File(startFile);
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        File[] found = startFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return (!dirOnly || file.isDirectory()) && (allowHidden || !file.isHidden());
            }
        });
        final File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(startFile.getPath())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Any tapped entry is chosen at once, a folder too; the library instead
                        // opens a tapped folder and lists what it holds.
                        result.onChoosePath(files[which].getAbsolutePath(), files[which]);
                    }
                })
                .create();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }
}
