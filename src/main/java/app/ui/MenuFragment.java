/*
 * Builds the main menu screen. The Fragment base class inflates the layout named in the
 * constructor, then onViewCreated walks the view tree to collect every card in depth-first order.
 * It pairs the i-th card with the i-th entry of a fixed list of menu items, giving it a background
 * color, icon, title, description and integer tag. Every card gets the same kind of click
 * listener, so the tag is what tells cards apart. The options menu adds a help entry that opens
 * the user guide.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.pg.circleoffifths.R;

import androidx.core.content.ContextCompat;
import e.ButtonClickListener;
import actionbar.ActionBarHelper;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

/**
* Menu screen: fills the cards of frag_menu with icons, titles and
* descriptions.
*/
public class MenuFragment extends Fragment {

	/**
	 * Passing the layout id lets the base Fragment inflate frag_menu itself, so onCreateView needs
	 * no override.
	 */
	public MenuFragment(){
		super(R.layout.frag_menu);
	}

	/**
	 * Colors used for tile card backgrounds (cycled if fewer colors than items)
	 */
	public static final int[] tileColors = new int[7];

	@Override
	public final void onCreate(Bundle s) {
		Log.d("FragMenu", "onCreate() - called");
		super.onCreate(s);
		// Without this call the framework would not call onCreateOptionsMenu, and the help entry
		// would not appear.
		setHasOptionsMenu(true);
	}

	/**
	 * Recursively collects all {@link MaterialCardView} instances from the view tree
	 */
	public static void collectCards(View view, ArrayList<MaterialCardView> result) {
		// A leaf view has no children, so recursion stops here. A card is added whole and its
		// subtree is not searched, so a card nested inside another card is never collected.
		if (!(view instanceof ViewGroup)) return;
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (child instanceof MaterialCardView) {
					result.add((MaterialCardView) child);
				} else {
					collectCards(child, result);
				}
			}
	}

	@Override
	public final void onViewCreated(View v, Bundle s) {
		Log.d("FragMenu", "onViewCreated() - called");

		// The static array is refilled from resources each time the view is created, so all
		// instances share the same seven colors.
		int[] tc = tileColors;
		tc[0] = ContextCompat.getColor(requireContext(), R.color.colorTextBg1);
		tc[1] = ContextCompat.getColor(requireContext(), R.color.colorTextBg2);
		tc[2] = ContextCompat.getColor(requireContext(), R.color.colorTextBg3);
		tc[3] = ContextCompat.getColor(requireContext(), R.color.colorTextBg4);
		tc[4] = ContextCompat.getColor(requireContext(), R.color.colorTextBg5);
		tc[5] = ContextCompat.getColor(requireContext(), R.color.colorTextBg6);
		tc[6] = ContextCompat.getColor(requireContext(), R.color.colorTextBg7);

		// Build the list of menu items.
		// Order here determines display position.
		ArrayList<MenuItemData> items = new ArrayList<>();
		// The first six entries pass an empty description, so their cards show blank description
		// text.
		items.add(new MenuItemData(R.drawable.ic_composer_192x192, AppHolder.MENU_COMPOSER,
				getResources().getString(R.string.frag_composer_title), ""));
		items.add(new MenuItemData(R.drawable.ic_metronome_192x192px, AppHolder.MENU_METRONOME,
				getResources().getString(R.string.frag_metronome_title), ""));
		items.add(new MenuItemData(R.drawable.ic_select_piano_192x192px, AppHolder.ACTIVITY_PIANO,
				getResources().getString(R.string.activity_piano_title), ""));
		items.add(new MenuItemData(R.drawable.ic_chord_library_192x192px, AppHolder.MENU_CHORD_LIBRARY,
				getResources().getString(R.string.frag_chord_library_title), ""));
		items.add(new MenuItemData(R.drawable.ic_circle_of_fifth_192x192px, AppHolder.MENU_CIRCLE_OF_FIFTH,
				getResources().getString(R.string.frag_circle_of_fifth_title), ""));
		items.add(new MenuItemData(R.drawable.ic_reference_24px, AppHolder.MENU_REFERENCE,
				getResources().getString(R.string.frag_reference_title), ""));
		items.add(new MenuItemData(R.drawable.ic_scale_chord_192x192px, AppHolder.MENU_SCALE_AND_CHORDS,
				getResources().getString(R.string.frag_scale_and_chords_title),
				getResources().getString(R.string.frag_scale_and_chords_description)));
		items.add(new MenuItemData(R.drawable.ic_matching_chords_192x192px, AppHolder.MENU_MATCHING_CHORDS,
				getResources().getString(R.string.frag_matching_chords_title),
				getResources().getString(R.string.frag_matching_chords_description)));
		items.add(new MenuItemData(R.drawable.ic_matching_scales_192x192px, AppHolder.MENU_MATCHING_SCALES,
				getResources().getString(R.string.frag_matching_scales_title),
				getResources().getString(R.string.frag_matching_scales_description)));
		items.add(new MenuItemData(R.drawable.ic_multi_scales, AppHolder.MENU_MULTI_SCALES,
				getResources().getString(R.string.frag_multi_scales_title),
				getResources().getString(R.string.frag_multi_scales_description)));
		items.add(new MenuItemData(R.drawable.ic_modulation_24, AppHolder.MENU_MODULATIONS,
				getResources().getString(R.string.frag_modulations_title),
				getResources().getString(R.string.frag_modulations_description)));
		items.add(new MenuItemData(R.drawable.ic_interval_192x192px, AppHolder.MENU_INTERVALS,
				getResources().getString(R.string.frag_intervals_title),
				getResources().getString(R.string.frag_intervals_description)));
		items.add(new MenuItemData(R.drawable.ic_scale_practice_black_24px, AppHolder.MENU_SCALE_PRACTICE,
				getResources().getString(R.string.frag_scale_practice_title),
				getResources().getString(R.string.frag_scale_practice_description)));
		items.add(new MenuItemData(R.drawable.ic_negative_harmony, AppHolder.MENU_NEGATIVE_HARMONY,
				getResources().getString(R.string.frag_negative_harmony_title),
				getResources().getString(R.string.frag_negative_harmony_description)));
		items.add(new MenuItemData(R.drawable.ic_cube_dance_192x192px, AppHolder.MENU_CUBE_DANCE,
				getResources().getString(R.string.frag_cube_dance_title),
				getResources().getString(R.string.frag_cube_dance_description)));

		// Populate each card from the recursive tree
		ArrayList<MaterialCardView> cards = new ArrayList<>();
		collectCards(v, cards);
		// Card i takes item i, so the card order in the layout must match this list, and the
		// layout may hold at most fifteen cards. Colors cycle, so with seven colors card 9 gets
		// tc[9 % 7] = tc[2].
		for (int i = 0; i < cards.size(); i++) {
			MaterialCardView card = cards.get(i);
			MenuItemData item = items.get(i);
			card.setCardBackgroundColor(tc[i % tc.length]);
			((ImageView) card.findViewById(R.id.imgIcon)).setImageResource(item.iconRes);
			((TextView) card.findViewById(R.id.txtTitle)).setText(item.title);
			((TextView) card.findViewById(R.id.txtDescription)).setText(item.description);
			// The tag holds the item's AppHolder constant, which can be read back from the view
			// when the card is tapped.
			card.setTag(item.tag);
		}

		// Each listener is built with identical arguments, so the card tag set above is the only
		// thing that differs between cards.
		for (MaterialCardView card : cards)
			card.setOnClickListener(new ButtonClickListener(12, this));
	}

	/* Display option menu Help */
	@Override
	public final void onCreateOptionsMenu(Menu m, MenuInflater mi) {
		mi.inflate(R.menu.help, m);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The title is set again on each resume, together with the class name, so it comes back
		// when this screen returns to the front.
		ActionBarHelper.setTitle(
				getActivity(),
				getResources().getString(R.string.frag_menu_title),
				getClass().getName());
	}

	/* Events of option menu */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Only the help item is handled here; returning false for any other id lets other handlers
		// process it.
		if (R.id.action_help == item.getItemId()) {
			AppState.openUserGuide(requireActivity(),
                getResources().getString(R.string.action_help), "home.html");
			return true;
		} else {
			return false;
		}
	}
}
