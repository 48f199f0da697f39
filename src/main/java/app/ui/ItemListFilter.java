/*
 * Filters the chord items of a FilterableSpinnerAdapter. The full list is kept in adapter.items
 * and the displayed list in adapter.filteredItems. performFiltering, which Filter runs on a worker
 * thread, builds matches from the full list, and publishResults, run on the UI thread, copies them
 * into the displayed list and refreshes the adapter.
 */
package app.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import music.chord.ChordItem;

public final class ItemListFilter extends Filter
{
    public final FilterableSpinnerAdapter adapter;
    public ItemListFilter(FilterableSpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        List<ChordItem> filteredResults = new ArrayList<>();
        // The first filter pass copies the displayed list as the full list. Later passes reuse
        // that copy, so items added to filteredItems afterwards never become searchable.
        if (adapter.items == null) {
            adapter.items = new ArrayList<>(adapter.filteredItems);
        }

        if (constraint != null && constraint.length() != 0) {
            String queryString = constraint.toString().toLowerCase();

            for (int i = 0; i < adapter.items.size(); i++) {
                String name = adapter.items.get(i).name;
                // Matching is a case-insensitive substring test, so "maj" matches "Cmaj7". Names
                // containing "--" are dropped only when a query is present, and an empty query
                // returns them all.
                if (!name.contains("--") && name.toLowerCase().contains(queryString)) {
                    filteredResults.add(adapter.items.get(i));
                }
            }

            filterResults.count = filteredResults.size();
            filterResults.values = filteredResults;
        } else {
            filterResults.count = adapter.items.size();
            filterResults.values = adapter.items;
        }

        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results)
    {
        adapter.filteredItems.clear();
        adapter.filteredItems.addAll((List<ChordItem>) results.values);
        adapter.notifyDataSetChanged();
    }
}
