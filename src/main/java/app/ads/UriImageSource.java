/*
 * Ad image backed by a Uri. The drawable is whatever was assigned to the public field, which may
 * be null, and the aspect ratio is fixed at 1.0.
 */
package app.ads;

import app.nativead.AdImage;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class UriImageSource extends AdImage {
    public Drawable drawable;
    public Uri uri;

    public UriImageSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getAspectRatio() {
        return 1.0;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public UriImageSource() {}
}
