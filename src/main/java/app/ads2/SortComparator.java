package app.ads2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Compares two objects in one of two ways chosen by kind, with payload supplying the helper that
 * way needs. Kind 0 orders NotificationRecord items by parsing their date strings with a
 * SimpleDateFormat payload; any other kind orders MaterialButton views using a
 * MaterialButtonToggleGroup payload.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Object payload;

    /**
     * The payload must match the kind, a SimpleDateFormat for kind 0 and the toggle group for any
     * other kind, or the casts in compare throw ClassCastException.
     */
    public SortComparator(int i, Object payload) {
        this.kind = i;
        this.payload = payload;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.kind) {
            case 0:
                NotificationRecord chatsData = (NotificationRecord)first;
                NotificationRecord chatsData2 = (NotificationRecord)second;
                SimpleDateFormat dateFormat = (SimpleDateFormat)this.payload;
                try {
                    // Earlier dates sort first. If either string cannot be parsed, the pair counts
                    // as equal and 0 is returned after the stack trace is printed.
                    return dateFormat.parse(chatsData.date).compareTo(dateFormat.parse(chatsData2.date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            default:
                // Order by checked state, then pressed state, then position in the group
                MaterialButton button1 = (MaterialButton)first;
                MaterialButton button2 = (MaterialButton)second;
                // Boolean ordering puts false before true, so unchecked buttons come first: with A
                // checked and B not, compare(A, B) is positive and A sorts after B.
                int result = Boolean.valueOf(button1.isChecked()).compareTo(button2.isChecked());
                if (result != 0) {
                    return result;
                } else if ((result = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed())) != 0) {
                    return result;
                } else {
                    MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup)this.payload;
                    // When both states tie, the child index decides; for example, indexes 0 and 2
                    // give a negative result, keeping the group's own order.
                    result = toggleGroup.indexOfChild(button1);
                    return Integer.valueOf(result).compareTo(toggleGroup.indexOfChild(button2));
                }
        }
    }
}
