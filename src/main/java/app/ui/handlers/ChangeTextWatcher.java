package app.ui.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.hbb20.CountryCodePicker;
import com.ixberel.tools.AppChatDetails;

/**
 * kind selects both the target type and the behaviour: 0-2 are the country picker's and the
 * SearchView's own watchers, left out (their libraries keep those internals to themselves), and
 * any other value expects an AppChatDetails. A mismatched target fails with ClassCastException on
 * the first text change.
 */
public final class ChangeTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public ChangeTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onEditableFirst(Editable editable) {
    }

    private final void onEditableSecond(Editable editable) {
    }

    private final void onEditableThird(Editable editable) {
    }

    private final void onChangeFirst(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onChangeSecond(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onChangeThird(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onChangeFourth(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onChangeFifth(int start, int before, int count, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                /* Left out: a package-private field of the country picker.
                int value = CountryCodePicker.N0;
                */
                ((CountryCodePicker) this.target).getClass();
                break;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentKind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int visibility;
        switch (this.kind) {
            case 0:
                /* Left out: the country picker dialog's own search filter (its adapter is package-private).
                String text = charSequence.toString();
                CountryAdapter adapter = (CountryAdapter) this.target;
                View emptyView = adapter.emptyView;
                // The empty view is hidden before filtering and shown again only when the filter
                // returns no rows.
                emptyView.setVisibility(8);
                String lowerCase = text.toLowerCase();
                // A leading '+' is ignored when filtering.
                if (lowerCase.length() > 0 && lowerCase.charAt(0) == '+') {
                    lowerCase = lowerCase.substring(1);
                }
                adapter.filteredCountries = adapter.filterCountries(lowerCase);
                if (adapter.filteredCountries.size() == 0) {
                    emptyView.setVisibility(0);
                }
                adapter.notifyDataSetChanged();
                // The clear button follows the trimmed raw text, so whitespace alone hides it,
                // even though the filter still ran on the untrimmed query.
                if (charSequence.toString().trim().equals("")) {
                    adapter.clearButton.setVisibility(8);
                    return;
                } else {
                    adapter.clearButton.setVisibility(0);
                    return;
                }
                */
            case 1:
                return;
            case 2:
                /* Left out: SearchView's own text watcher (private to SearchView).
                SearchView searchView = (SearchView) this.target;
                boolean isEmpty = TextUtils.isEmpty(searchView.j0 = searchView.y.getText());
                searchView.x(!isEmpty);
                visibility = 8;
                if (searchView.h0 && !searchView.a0 && isEmpty) {
                    searchView.D.setVisibility(8);
                    visibility = 0;
                }
                searchView.F.setVisibility(visibility);
                searchView.t();
                searchView.w();
                // The listener is told only when the text differs from the value saved at the end
                // of the previous call, so identical repeats are not passed on.
                if (searchView.T != null && !TextUtils.equals(charSequence, searchView.i0)) {
                    searchView.T.q(charSequence.toString());
                }
                searchView.i0 = charSequence.toString();
                */
                return;
            default:
                // Any character, whitespace included, hides the empty-input view. Only zero length
                // shows it.
                int length = charSequence.length();
                AppChatDetails chatDetails = (AppChatDetails) this.target;
                View view;
                if (length > 0) {
                    view = chatDetails.emptyInputView;
                    visibility = 8;
                } else {
                    view = chatDetails.emptyInputView;
                    visibility = 0;
                }
                view.setVisibility(visibility);
                return;
        }
    }
}
