package app.ads2;

/**
 * One notificationText row: a message of the conversation idTitle. direction is "in" for a
 * message read from a notification and "" for one the user sent.
 */
public final class ChatMessage {
    public int id;
    public String title;
    public String text;
    public String date;
    public int idTitle;
    public String direction;

    public ChatMessage(String title, String text, String date, int idTitle, String direction) {
        this.title = title;
        this.text = text;
        this.date = date;
        this.idTitle = idTitle;
        this.direction = direction;
    }
}
