package util;

import java.io.File;
import java.util.Comparator;

import app.ads2.Token;
import app.backup.BackupItem;

/**
 * One comparator for every sorted list, numbered by kind (the caller's place). Files and tokens
 * sort by modification time, newest first; the backup folder lists (21-24) by name.
 */
public final class FileDateComparator implements Comparator {
    public final int kind;

    public FileDateComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                // WhatsApp Images gallery (AppAllPhoto): tokens with the file's time
                return Long.compare(((Token) second).time, ((Token) first).time);
            case 21:
            case 23:
                // image / voice backup folders, sort item flipped: by name, Z to A
                return ((File) second).getName().compareToIgnoreCase(((File) first).getName());
            case 22:
            case 24:
                // image / voice backup folders as listed: by title, A to Z
                return ((BackupItem) first).title.compareToIgnoreCase(((BackupItem) second).title);
            case 19:
            case 20:
                // files of one backup folder (the detail screens reverse the list afterwards)
            default:
                // 11 status images, 12-14 saved images, 15 status videos, 16-18 saved videos
                return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
        }
    }
}
