/*
 * Shows the 25 intervals from a root note up to 24 semitones above it as a table of rows, and
 * hands the selected pair of notes to a MusicPlayer for display and playback. onViewCreated caches
 * the row and label views and fills each label through updateIntervalLabels, which also stores
 * that row's Interval as the label's tag. It then highlights the selected row and passes its
 * interval to the player. showInterval reads the interval back from that tag, so
 * updateIntervalLabels must run before it whenever the root note changes. The player's instrument
 * state is saved on pause and restored on resume.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import chooser.ChooserCallback;
import androidx.core.content.ContextCompat;
import music.chord.Interval;
import music.chord.Note;
import theme.ThemeColors;
import com.google.android.material.card.MaterialCardView;

/** This class shows all the Intervals at once.
 *
 */
public class IntervalsFragment extends Fragment {
	/**
	 * Created once in the constructor and kept for the fragment's whole life; bindViews in
	 * onViewCreated attaches it to each new view hierarchy.
	 */
	public final MusicPlayer player;

	public TextView currentRootNoteText = null;
	
	public boolean useAltNames = false;
	/**
	 * Indexed by distance from the root, so index n holds the row for n semitones; the length 25
	 * must match the 25 row and label ids looked up in onViewCreated.
	 */
	public final TableRow [] rows = new TableRow[25]; 
	public final TextView [] noteLabels = new TextView[25];
	
	/**
	 * Index into rows and noteLabels, so it must stay within 0 to 24; the default 7 selects the
	 * row seven semitones above the root.
	 */
	public int selectedRowIndex = 7;
	
	/**
	 * Kept on the fragment rather than on the view, so a recreated view reuses the last root; it
	 * is null only until the first onViewCreated.
	 */
	public Note rootNote = null;
	
	public final ChooserCallback callback = new ChooserCallback(19, this);

	public IntervalsFragment() {
		// Layout id to use to retrieve the appropriate view in onCreateView() which then
		// gets passed in to onViewCreated() after the returned view is created.
		super(R.layout.frag_intervals);
		Log.d("######## FragIntervals", "FragIntervals.FragIntervals() - Called");
		
		// The player is keyed by this fragment's class name.
		player = new MusicPlayer(getClass().getName());
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu with actions.
		inflater.inflate(R.menu.help, menu);
    }

   	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
   		// Handle presses on the action bar items
   		if(R.id.action_help == item.getItemId()){
   			AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "intervals.html");
   			return true;
   		}
	   	// Returning false lets other handlers process any item other than the help action.
	   	return false;
	}
	
	@Override
	public final void onPause() {
		// Let the player save its state.
		super.onPause();
		// Paired with restoreInstrumentState in onResume.
		player.saveInstrumentState();
		
	}

	@Override
	public final void onResume() {
		super.onResume();
		player.restoreInstrumentState();
		// Update the action bar title.
		ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_intervals_title), getClass().getName());
	}

	@Override
	public final void onViewCreated(View v, Bundle savedInstanceState) {
		Log.d("######## FragIntervals", "onViewCreated() - called");
		
		// If no current root note then default to C4.
		if(this.rootNote == null){
			this.rootNote = Note.parse("C4");
		}
		
		// Show the current root note.
		currentRootNoteText = v.findViewById(R.id.txtCurrentRootNoteSpn);
		currentRootNoteText.setText(rootNote.name);
		// Listen for clicks on the root note card.
		final MaterialCardView cardCurrentRootNoteLabel = v.findViewById(R.id.cardCurrentRootNoteSpnContainer);
		cardCurrentRootNoteLabel.setOnClickListener(new ScalePracticeClickListener(this, 0));
		
		
		rows[0] = (TableRow) v.findViewById(R.id.tabRow0);
		rows[1] = (TableRow) v.findViewById(R.id.tabRow1);
		rows[2] = (TableRow) v.findViewById(R.id.tabRow2);
		rows[3] = (TableRow) v.findViewById(R.id.tabRow3);
		rows[4] = (TableRow) v.findViewById(R.id.tabRow4);
		rows[5] = (TableRow) v.findViewById(R.id.tabRow5);
		rows[6] = (TableRow) v.findViewById(R.id.tabRow6);
		rows[7] = (TableRow) v.findViewById(R.id.tabRow7);
		rows[8] = (TableRow) v.findViewById(R.id.tabRow8);
		rows[9] = (TableRow) v.findViewById(R.id.tabRow9);
		rows[10] = (TableRow) v.findViewById(R.id.tabRow10);
		rows[11] = (TableRow) v.findViewById(R.id.tabRow11);
		rows[12] = (TableRow) v.findViewById(R.id.tabRow12);
		rows[13] = (TableRow) v.findViewById(R.id.tabRow13);
		rows[14] = (TableRow) v.findViewById(R.id.tabRow14);
		rows[15] = (TableRow) v.findViewById(R.id.tabRow15);
		rows[16] = (TableRow) v.findViewById(R.id.tabRow16);
		rows[17] = (TableRow) v.findViewById(R.id.tabRow17);
		rows[18] = (TableRow) v.findViewById(R.id.tabRow18);
		rows[19] = (TableRow) v.findViewById(R.id.tabRow19);
		rows[20] = (TableRow) v.findViewById(R.id.tabRow20);
		rows[21] = (TableRow) v.findViewById(R.id.tabRow21);
		rows[22] = (TableRow) v.findViewById(R.id.tabRow22);
		rows[23] = (TableRow) v.findViewById(R.id.tabRow23);
		rows[24] = (TableRow) v.findViewById(R.id.tabRow24);
		
		noteLabels[0] = (TextView) v.findViewById(R.id.txtTableRowNote0);
		noteLabels[1] = (TextView) v.findViewById(R.id.txtTableRowNote1);
		noteLabels[2] = (TextView) v.findViewById(R.id.txtTableRowNote2);
		noteLabels[3] = (TextView) v.findViewById(R.id.txtTableRowNote3);
		noteLabels[4] = (TextView) v.findViewById(R.id.txtTableRowNote4);
		noteLabels[5] = (TextView) v.findViewById(R.id.txtTableRowNote5);
		noteLabels[6] = (TextView) v.findViewById(R.id.txtTableRowNote6);
		noteLabels[7] = (TextView) v.findViewById(R.id.txtTableRowNote7);
		noteLabels[8] = (TextView) v.findViewById(R.id.txtTableRowNote8);
		noteLabels[9] = (TextView) v.findViewById(R.id.txtTableRowNote9);
		noteLabels[10] = (TextView) v.findViewById(R.id.txtTableRowNote10);
		noteLabels[11] = (TextView) v.findViewById(R.id.txtTableRowNote11);
		noteLabels[12] = (TextView) v.findViewById(R.id.txtTableRowNote12);
		noteLabels[13] = (TextView) v.findViewById(R.id.txtTableRowNote13);
		noteLabels[14] = (TextView) v.findViewById(R.id.txtTableRowNote14);
		noteLabels[15] = (TextView) v.findViewById(R.id.txtTableRowNote15);
		noteLabels[16] = (TextView) v.findViewById(R.id.txtTableRowNote16);
		noteLabels[17] = (TextView) v.findViewById(R.id.txtTableRowNote17);
		noteLabels[18] = (TextView) v.findViewById(R.id.txtTableRowNote18);
		noteLabels[19] = (TextView) v.findViewById(R.id.txtTableRowNote19);
		noteLabels[20] = (TextView) v.findViewById(R.id.txtTableRowNote20);
		noteLabels[21] = (TextView) v.findViewById(R.id.txtTableRowNote21);
		noteLabels[22] = (TextView) v.findViewById(R.id.txtTableRowNote22);
		noteLabels[23] = (TextView) v.findViewById(R.id.txtTableRowNote23);
		noteLabels[24] = (TextView) v.findViewById(R.id.txtTableRowNote24);
		
		for (int loopCount = 0; loopCount < rows.length; loopCount++) {
			// The tag is the row's index, the only thing that tells the otherwise identical mode-1
			// listeners which row was clicked.
			rows[loopCount].setTag(loopCount);
			rows[loopCount].setOnClickListener(new ScalePracticeClickListener(this, 1));
		}
		
		Context context = requireContext();
		View musicPlayArea = v.findViewById(R.id.view_group_music_play_area);
		// The player is bound here, before showInterval below calls its update methods.
		player.bindViews(context, musicPlayArea);

		// Labels must be filled first: the highlight styles them and showInterval needs their
		// Interval tags.
		updateIntervalLabels();
		
		highlightSelectedRow();
		
		// false shows the selected interval without sounding it when the screen opens.
		showInterval(false);
	}

    public final void updateIntervalLabels() {
    	for (int loopCount = 0; loopCount < noteLabels.length; loopCount++) {
    		// The upper note lies loopCount semitones above the root note.
    		Note toNote = rootNote.copy();
    		// Each pass starts again from rootNote, so row n lies n semitones above the root
    		// rather than above the previous row.
    		toNote.transpose(loopCount, false);

    		Interval interval;
    		try {
    			interval = new Interval(rootNote, toNote);
    		} catch (Exception e) {
    			e.printStackTrace();
    			interval = null;
    		}

			// Update this current label and update its tag.
			noteLabels[loopCount].setTag(interval);

			noteLabels[loopCount].setText(((Note) interval.notes.get(1)).name);
		}    	
    }

    public final void highlightSelectedRow() {
    	for (int loopCount = 0; loopCount < rows.length; loopCount++) {
			// The selected row gets the surface variant background and text style 1; every other
			// row is transparent, with row 0, the root itself, styled 0 and the rest styled -1.
			if(loopCount == selectedRowIndex){
				// Mark the selected row as active.
				rows[loopCount].setBackgroundColor(ThemeColors.getThemeColor(requireContext(), R.attr.colorSurfaceVariant));
				AppState.applyTextStyle(requireContext(), noteLabels[loopCount], 1, false);
			}else{
				rows[loopCount].setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
				if(loopCount == 0){
					AppState.applyTextStyle(requireContext(), noteLabels[loopCount], 0, false);
				}else{
					AppState.applyTextStyle(requireContext(), noteLabels[loopCount], -1, false);
				}
			}
		}
	}

	/**
	 * play is false when only the display should follow the selection, and true to also sound the
	 * two notes.
	 */
	public final void showInterval(boolean play) {
    	// The note label of the selected row holds the interval of that row as its tag.
    	final Interval currentInterval = (Interval) noteLabels[selectedRowIndex].getTag();

    	Note fromNote = (Note) currentInterval.notes.get(0);
    	Note toNote = (Note) currentInterval.notes.get(1);
    	if (fromNote != null && toNote != null) {
    		// The list is cleared before adding, so the player holds just the lower and upper note
    		// of this one interval.
    		player.selectedNotes.clear();
    		player.selectedNotes.add(fromNote);
    		player.selectedNotes.add(toNote);
    		player.playMode = 2;
    		player.currentSelection = fromNote;
    		if (play) {
    			player.playSelectedNotes();
    		}
    		player.updateStaffNotation();
    		// Built from both note names, for example "C4 - E4 interval" for notes named C4 and
    		// E4.
    		player.chordTitle = fromNote.name + " - " + toNote.name + " interval";
    		player.updateDescriptionText();
    		player.updateChordNoteViews();
    		player.updatePlayStopIcon();
    	}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("######## FragIntervals", "FragIntervals.onCreate() - Called");
		// Without this call the fragment's onCreateOptionsMenu, which adds the help action, would
		// not be invoked.
		setHasOptionsMenu(true);
	}
}
