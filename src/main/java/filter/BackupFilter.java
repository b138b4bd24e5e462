package filter;

import android.widget.Filter;

import java.util.ArrayList;

import app.backup.BackupItem;
import app.backup.BackupItemAdapter;

/**
 * Search over a BackupItemAdapter (kind 3): keeps the folders of originalItems whose title holds
 * the query, ignoring case; an empty query keeps them all. The adapter shows the result and marks
 * the query in the titles.
 */
public final class BackupFilter extends Filter {
    public final BackupItemAdapter adapter;
    public final int kind;

    public BackupFilter(BackupItemAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().toLowerCase();
        ArrayList result = new ArrayList();
        for (Object item : adapter.originalItems) {
            if (((BackupItem) item).title.toLowerCase().contains(query)) {
                result.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.query = constraint == null ? "" : constraint.toString();
        adapter.items = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
