/*
 * Lists contacts and narrows them with a search filter. Binding reads the static results list, the
 * filter builds a new list from the full contacts list, and publishResults swaps it into results
 * and redraws. Because results is static, every instance and any code that reads it by position
 * sees the list last filtered.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.tools.AppContacts;
import com.ixberel.tools.R;

import java.util.ArrayList;

import app.ui.handlers.ClickHandler;

/**
 * The contacts list of AppContacts; the search filter keeps the contacts whose name or number
 * holds the query. A tap (ClickHandler kind 2) opens the chat screen for the contact of results.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ContactHolder> implements Filterable {
    /**
     * Static, so it is shared by every instance; the constructor resets it to the full list, and
     * each filter run replaces it.
     */
    public static ArrayList results = new ArrayList();
    public final Context context;
    /**
     * The full list is never changed, so clearing the query brings back every contact.
     */
    public final ArrayList contacts;
    public final SharedPreferences preferences;

    public SearchResultAdapter(AppContacts context, ArrayList contacts) {
        this.context = context;
        this.contacts = contacts;
        this.preferences = context.getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
        // The same list object as contacts until the first filter publishes its new list.
        results = contacts;
    }

    @Override
    public final ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public final void onBindViewHolder(ContactHolder holder, int position) {
        Contact contact = (Contact) results.get(position);
        holder.name.setText(contact.name);
        holder.number.setText(contact.number);
        // ClickHandler gets the position in results, so it is valid only while results has not
        // been filtered again.
        holder.itemView.setOnClickListener(new ClickHandler(this, position, 2));
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Only the query is lowercased; numbers are compared as they are stored.
                String query = constraint.toString().toLowerCase();
                ArrayList filtered = new ArrayList();
                for (Object item : contacts) {
                    Contact contact = (Contact) item;
                    // An empty query keeps every contact; null names or numbers are skipped rather
                    // than throwing.
                    if (query.isEmpty() || (contact.name != null && contact.name.toLowerCase().contains(query))
                            || (contact.number != null && contact.number.contains(query))) {
                        filtered.add(contact);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Runs on the Filter's worker thread, so it builds a new list instead of touching
                // results.
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Runs on the main thread, so swapping the list and notifying here is ordered with
                // binding.
                results = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static final class ContactHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView number;

        public ContactHolder(View view) {
            super(view);
            name = view.findViewById(R.id.contact_name);
            number = view.findViewById(R.id.contact_number);
        }
    }
}
