/*
 * Immutable value for one backup folder row; the adapter and both fragments read its public fields
 * directly, keeping the size as raw bytes and as a ready-made label.
 */
package app.backup;

import java.util.Arrays;

/** One backup folder entry: title, contact photo, file count and size. */
public final class BackupItem {

    public final String countLabel;
    public final long sizeBytes;
    public final String sizeLabel;
    public final byte[] photo;
    public final String title;

    public BackupItem(String title, byte[] photo, String countLabel, long sizeBytes, String sizeLabel) {
        this.title = title;
        this.photo = photo;
        this.countLabel = countLabel;
        this.sizeBytes = sizeBytes;
        this.sizeLabel = sizeLabel;
    }

    @Override
    public final String toString() {
        // The text lists title, photo bytes (element by element), count label and raw byte size;
        // sizeLabel is not included.
        String title = this.title;
        String photoText = Arrays.toString(this.photo);
        String countFileName = this.countLabel;
        long sizeFile = this.sizeBytes;
        return "OrientManage{Title='" + title + "', Photo=" + photoText + ", CountFile=" + countFileName + ", SizeFile='" + sizeFile + "'" + '}';
    }
}
