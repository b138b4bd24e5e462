package app.ads2;

/**
 * One notificationTitle row: a conversation with its photo, unread count, last date and number.
 */
public final class NotificationRecord {
    public int id;
    public String title;
    public byte[] photo;
    public int count;
    public String date;
    public String number;

    public NotificationRecord(String title, byte[] photo, int count, String date, String number) {
        this.title = title;
        this.photo = photo;
        this.count = count;
        this.date = date;
        this.number = number;
    }
}
