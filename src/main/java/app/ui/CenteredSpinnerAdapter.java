/*
 * Adapts an array of labels for a spinner and centers the text of both the closed-state row and
 * each dropdown row. Both overridden view methods let ArrayAdapter inflate, recycle and bind the
 * row first. They then cast the result to TextView and set centered gravity.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Custom [ArrayAdapter] which centers each row's label and each dropdown row's label.
 */
public final class CenteredSpinnerAdapter extends ArrayAdapter<CharSequence> {
    /**
     * Fixed at construction and compared with 0 in getView and getDropDownView to pick a branch.
     */
    public final int centerMode;

    public CenteredSpinnerAdapter(Context context, CharSequence[] objects, int centerMode) {
        // simple_spinner_item is a single TextView layout, which is what makes the TextView casts
        // in both view methods hold. Dropdown rows use the same layout, since no dropdown resource
        // is set here.
        super(
                context,
                android.R.layout.simple_spinner_item,
                objects
        );
        this.centerMode = centerMode;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(centerMode == 0) {
            // The superclass reuses convertView when one is given and binds the label at position,
            // so gravity is applied to an already filled row.
            View row = super.getDropDownView(position, convertView, parent);
            TextView tv = (TextView) row;
            tv.setGravity(Gravity.CENTER);
            return row;
        } else {
            View row = super.getDropDownView(position, convertView, parent);
            TextView tv = (TextView) row;
            tv.setGravity(Gravity.CENTER);
            return row;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(centerMode == 0) {
            // Gravity is set on every call, so a recycled row keeps centered text even if
            // something else changed it.
            View row = super.getView(position, convertView, parent);
            TextView tv = (TextView) row;
            tv.setGravity(Gravity.CENTER);
            return row;
        } else {
            View row = super.getView(position, convertView, parent);
            TextView tv = (TextView) row;
            tv.setGravity(Gravity.CENTER);
            return row;
        }
    }
}
