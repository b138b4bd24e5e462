package app.ads2;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import app.ui.SelectionAdapter;

/**
 * Click on a button of one item, numbered by kind. 4: the info button of a backup image shows the
 * file's name, size, date and folder.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int kind;

    public ItemClickListener(Object adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                File file = (File) item;
                new AlertDialog.Builder(((SelectionAdapter) adapter).context)
                        .setTitle(file.getName())
                        .setMessage("Size: " + (file.length() / 1024) + " KB\nDate: "
                                + DateFormat.getDateTimeInstance().format(new Date(file.lastModified()))
                                + "\nFolder: " + file.getParent())
                        .setPositiveButton("OK", null)
                        .show();
                return;
            }
        }
    }
}
