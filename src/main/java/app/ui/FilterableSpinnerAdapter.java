/*
 * Feeds a spinner from a list of ChordItem entries. It keeps a full list and a filtered copy, and
 * the count, item, enable and view lookups all read the filtered copy. Entries whose name contains
 * "--" act as headings: they cannot be selected and use their own dropdown layout. Other entries
 * show a VIP label when the item is VIP-only and the user is not VIP. One filter object is created
 * per adapter and returned on each getFilter call.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import app.pg.circleoffifths.R;

import theme.ThemeColors;
import music.chord.ChordItem;

import java.util.ArrayList;
import java.util.List;

public final class FilterableSpinnerAdapter extends ArrayAdapter implements Filterable
{
	public final Activity activity;

	public FilterableSpinnerAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList objects)
	{
		super(activity, R.layout.spinner_item_multiline_center, objects);

		this.activity = activity;

		// Field initialisers run right after the super call, so both lists already exist here. The
		// caller's list is copied, and a null list leaves the adapter empty.
		this.items.clear();
		if (objects != null)
		{
			this.items.addAll(objects);
		}
		this.filteredItems.clear();
		this.filteredItems.addAll(this.items);
	}

	public List<ChordItem> items = new ArrayList();

	/**
	 * Positions passed to every adapter method index this list, not items.
	 */
	public final ArrayList filteredItems = new ArrayList();

	public final ItemListFilter filter = new ItemListFilter(this);

	@Override
	public int getCount()
	{
		return this.filteredItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.filteredItems.get(position);
	}

	@Override
	public boolean isEnabled(int position)
	{
		ChordItem item = (ChordItem) this.filteredItems.get(position);

		String itemName = item.name;

		// entries containing "--" are group headings and cannot be selected
		if (itemName.contains("--"))
			return false;

		return true;
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position in the filtered list, so the same item can get a different id
		// once the filter changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// For the closed spinner, the base adapter's view from the centered multiline layout is
		// reused and only its text is replaced. Any other parent gets the dropdown row.
		if (parent instanceof Spinner)
		{
			TextView view = (TextView) super.getView(position, convertView, parent);
			ChordItem item = (ChordItem) this.filteredItems.get(position);

			view.setText(item.name);

			return view;
		}
		else
		{
			return getDropDownView(position, convertView, parent);
		}
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is not reused, because heading rows
		// and normal rows use different layouts.
		LayoutInflater inflater = this.activity.getLayoutInflater();
		boolean heading = false;
		String itemName;
		View view = null;

		try
		{
			ChordItem item = (ChordItem) this.filteredItems.get(position);

			itemName = item.name;

			if (itemName.contains("--"))
			{
				heading = true;
			}

			if (heading)
			{
				view = inflater.inflate(R.layout.spinner_item_dropdown_group_heading, parent, false);
			}
			else
			{
				view = inflater.inflate(R.layout.spinner_item_dropdown_multiline, parent, false);
			}

			if (heading)
			{
				((TextView) view).setText(itemName);
			}
			else
			{
				TextView textView = view.findViewById(R.id.txtName);

				textView.setText(itemName);

				TextView txtIsVipOnly = view.findViewById(R.id.txtIsVipOnly);

				// The VIP badge shows only for a VIP-only item when the user is not VIP; every
				// other case hides it.
				if (item.vipOnly)
				{
					if (ThemeColors.isVip(this.activity))
					{
						txtIsVipOnly.setVisibility(View.GONE);
					}
					else
					{
						txtIsVipOnly.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					txtIsVipOnly.setVisibility(View.GONE);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public Filter getFilter()
	{
		return this.filter;
	}
}
