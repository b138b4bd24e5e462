/*
 * Fills both halves of Android's Filter contract for one adapter. performFiltering builds a match
 * list off the UI thread, and publishResults swaps that list into the adapter and refreshes the
 * view. Kind 2 matching scans the full original list, so each new query starts from every
 * conversation rather than from the last result.
 */
package app.filters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.ads2.ChatMessageAdapter;
import app.ads2.NotificationRecord;

/**
 * Search filter of a list adapter; kind picks the adapter type. Kind 2: the conversations of
 * ChatMessageAdapter whose title contains the query, ignoring case.
 */
public final class AdapterFilter extends Filter {
    public final Object adapter;
    public final int kind;

    public AdapterFilter(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint becomes the empty string, which every title contains. For example,
        // "Ann" is lowered to "ann" and keeps "Joanna".
        String query = constraint == null ? "" : constraint.toString().toLowerCase();
        switch (kind) {
            case 2:
                ArrayList found = new ArrayList();
                for (Object item : ((ChatMessageAdapter) adapter).originalMessages) {
                    String title = ((NotificationRecord) item).title;
                    // Conversations with a null title never match, even for an empty query.
                    if (title != null && title.toLowerCase().contains(query)) {
                        found.add(item);
                    }
                }
                results.values = found;
                results.count = found.size();
                return results;
            // Other kinds return a result with no values and a count of zero, and publishResults
            // leaves their adapter untouched.
            default:
                return results;
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (kind) {
            case 2:
                ChatMessageAdapter chatAdapter = (ChatMessageAdapter) adapter;
                // Only the displayed list is replaced; originalMessages stays whole for the next
                // search.
                chatAdapter.messages = (List) results.values;
                chatAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
