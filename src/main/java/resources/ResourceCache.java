/*
 * A shared singleton that looks up Assets by file name in a K1 built with the argument 20; a null
 * name returns null before the cache is touched.
 */
package resources;

import assets.Asset;

import com.google.android.gms.internal.ads.K1;

public final class ResourceCache {
    public static final ResourceCache INSTANCE = new ResourceCache();
    public final K1 cache = new K1(20);

    public final Asset get(String fileName) {
        if (fileName == null) {
            return null;
        }
        return (Asset) cache.b(fileName);
    }
}
