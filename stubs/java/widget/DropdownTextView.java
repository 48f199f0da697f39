package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.Arrays;

// Adapter: MaterialAutoCompleteTextView as the metronome's sound pickers use it, with setSimpleItems of newer Material
// (Material 1.4 lacks it): the dropdown lists all the items, whatever the text.
public class DropdownTextView extends MaterialAutoCompleteTextView {
  public DropdownTextView(Context context) {
    super(context);
  }

  public DropdownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSimpleItems(String[] items) {
    setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
      @Override
      public Filter getFilter() {
        return new Filter() {
          @Override
          protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = Arrays.asList(items);
            results.count = items.length;
            return results;
          }

          @Override
          protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
          }
        };
      }
    });
  }
}
