package emoji;

import com.google.android.material.datepicker.ItemHandler;
import com.vanniktech.emoji.EmojiCategory;
import com.vanniktech.emoji.EmojiProvider;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/** The app's emoji store, filled at start (App.onCreate) from the installed provider's categories. */
public final class EmojiStore {
    public static final ItemHandler lockHolder = new ItemHandler(0, new ReentrantLock());
    public static EmojiCategory[] categories;
    public static EmojiProvider provider;
    public static final LinkedHashMap emojiMap = new LinkedHashMap(3000);
    public static Pattern emojiRegex;
}
