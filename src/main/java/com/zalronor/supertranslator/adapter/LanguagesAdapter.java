/*
 * Feeds a dialog list of language names that is split into sections by two header strings,
 * "Popular" and "Others". Headers use one layout and every other string uses another. The filter
 * keeps a lazily taken copy of the full list. Each query runs against that copy, and the result
 * replaces the list the adapter shows. Non-empty queries return only language rows whose names
 * start with the typed text, with headers dropped. An empty query brings back the whole sectioned
 * list.
 */
package com.zalronor.supertranslator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zalronor.supertranslator.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguagesAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> item;
    /**
     * Full unfiltered list, copied from item on the first filter pass. Every later pass reads from
     * this copy rather than from item, which publishResults keeps replacing.
     */
    private ArrayList<String> originalItem;

    public LanguagesAdapter() {

    }

    public LanguagesAdapter(Context context, ArrayList<String> item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are told apart only by their text: the two literal labels get the header layout,
        // and every other string gets the normal row layout.
        if (item.get(position).equals("Popular") || item.get(position).equals("Others")) {
            rowView = inflater.inflate(R.layout.item_dialog_header, parent, false);
            TextView tvSectionTitle = rowView.findViewById(R.id.header);
            tvSectionTitle.setText(item.get(position));
        } else {
            rowView = inflater.inflate(R.layout.item_dialog_list, parent, false);
            TextView tvItemTitle = rowView.findViewById(R.id.text);
            tvItemTitle.setText(item.get(position));
        }
        return rowView;
    }

    /**
     * A new Filter is built on each call. Filter runs performFiltering off the UI thread, then
     * hands the result to publishResults on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                if (results.values != null) {
                    // Only the displayed list is swapped, and originalItem is left as it is, so a
                    // later empty query can restore everything.
                    item = (ArrayList<String>) results.values;
                } else {
                    item = new ArrayList<>();
                }
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
                notifyDataSetChanged();

            }

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<String> filteredArrayList = new ArrayList<>();

                // The copy is taken the first time filtering runs, so it captures the list given
                // to the constructor. If that list is empty, the copy is retaken on every call.
                if (originalItem == null || originalItem.size() == 0) {
                    originalItem = new ArrayList<>(item);
                }
                // The empty query returns the copy itself, headers included, so the full sectioned
                // list comes back.
                if (constraint.equals("") && constraint.length() == 0) {
                    results.count = originalItem.size();
                    results.values = originalItem;
                } else {

                    // The match is a case-insensitive prefix test, lowercased with English rules
                    // so the device locale does not change the result. For example, "Sp" becomes
                    // "sp", which keeps "Spanish" but not "Esperanto".
                    String filterSequence = constraint.toString().toLowerCase(Locale.ENGLISH);
                    for (int i = 0; i < originalItem.size(); i++) {
                        String data = originalItem.get(i).toLowerCase(Locale.ENGLISH);

                        // section headers are never part of a filtered result
                        if (data.startsWith(filterSequence) &&
                                !originalItem.get(i).equals("Popular") && !originalItem.get(i).equals("Others")) {
                            filteredArrayList.add(originalItem.get(i));

                        }
                    }
                    results.count = filteredArrayList.size();
                    results.values = filteredArrayList;
                }
                return results;
            }

        };
    }
}
