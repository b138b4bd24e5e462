package app.ads2;

import android.net.Uri;

/**
 * A simple POJO containing a Contact's lookup key, timestamp
 * and photo uri
 */
public final class Contact implements Comparable {

    public String name;
    public String number;
    public Integer id;
    public String voip1;
    public String voip2;
    public String lookupKey;
    public long timestamp;
    public Uri photoUri;

    /**
     * Constructs a contact from a lookup key, a timestamp and a photo uri
     * @param lookupKey Contact's lookup key
     * @param timestamp Contact's timestamp
     * @param photoUri Contact's photo uri
     */
    public Contact(String lookupKey, long timestamp, Uri photoUri) {
        super();
        this.lookupKey = lookupKey;
        this.timestamp = timestamp;
        this.photoUri = photoUri;
    }

    @Override
    public final int compareTo(Object o) {
        return name.compareTo(((Contact) o).name);
    }

    @Override
    public final String toString() {
        return "Id: " + id + "  Name: " + name + "  Number: " + number + "  voip1: " + voip1 + "  voip2: " + voip2 ;
    }
    public Contact() {}
}
