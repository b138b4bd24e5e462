/*
 * Editor action listener whose kind picks the target: kind 0 handles the country search field, and
 * any other kind drives a SearchView.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // Only the search action hides the keyboard and is reported as handled; other
                // actions return false and get the default handling.
                boolean handled = false;
                // 3 is the search action.
                if (actionId == 3) {
                    CountryAdapter adapter = (CountryAdapter) this.target;
                    ((InputMethodManager) adapter.context.getSystemService("input_method")).hideSoftInputFromWindow(adapter.searchField.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            default:
                ((SearchView) this.target).s();
                // Reports every action as handled, whatever actionId is.
                return true;
        }
    }
}
