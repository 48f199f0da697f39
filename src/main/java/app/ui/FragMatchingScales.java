/*
 * Lets the user mark notes, triads or 7th chords of the scale held in the static currentScale, and
 * shows the matching scales in a RecyclerView. The note views form three parallel rows of seven
 * columns, and each view is tagged with its row and column. Touch listeners built with this
 * fragment update selection and styling through selectNoteView and updateSelectionStyle. onPause
 * cancels any search task and stores the selected cells in selectedKeys; onViewCreated rebuilds
 * the rows, refills them from currentScale and reapplies those selections. The adapter is created
 * once and kept when the view is rebuilt, so earlier results and their count show again.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import e.ButtonClickListener;

import chooser.ChooserCallback;

import actionbar.ActionBarHelper;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

import java.util.ArrayList;

public class FragMatchingScales extends Fragment implements ChordHost {

    /**
     * Static, so it is shared by every instance and outlives the fragment's views;
     * refreshScaleViews does nothing while it is null.
     */
    public static Scale currentScale;

    // - a textView should not be removed from array/arraylist once added

    final public ArrayList<TextView> scaleNoteViews = new ArrayList<>();
    /**
     * Indexed column for column like scaleNoteViews, as are the 7th-chord views. onPause and
     * refreshScaleViews read all three lists with the same index, so the lists must stay the same
     * size.
     */
    final public ArrayList<TextView> triadNoteViews = new ArrayList<>();
    final public ArrayList<TextView> seventhNoteViews = new ArrayList<>();

    public TextView matchCountView = null;
    public RecyclerView resultsList = null;
    public TextView emptyDescriptionView = null;
    /**
     * Filled in onPause with at most one tag per column and read in onViewCreated. As a field, it
     * survives the view being destroyed and rebuilt while the fragment instance lives.
     */
    final public ArrayList<NoteSelectionTag> selectedKeys= new ArrayList<>();
    /**
     * The last view passed to selectNoteView, and null until the first touch.
     */
    public TextView lastTouchedView = null;
    /**
     * Created only while null, so its items survive the view being rebuilt.
     */
    public MatchingScalesAdapter resultsAdapter = null;
    public MatchSearchTask searchTask = null;

    public final ParamSelector chooserController = new ParamSelector(1);
    public final MusicPlayer playAreaHelper = new MusicPlayer(getClass().getName());

    // -- methods ------------------------------------------------------

    public FragMatchingScales() {
        super(R.layout.frag_matching_scales);
    }
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Opens the matching_scales.html guide for the help item; any other item returns false.
        if (R.id.action_help == item.getItemId()) {
            String title = getResources().getString(R.string.action_help);
            AppState.openUserGuide(requireActivity(), title, "matching_scales.html");
            return true;
        }

        return false;
    }

    @Override public final void onPause()
    {
        super.onPause();

        playAreaHelper.saveInstrumentState();
        // Any running search is cancelled and the reference cleared when the screen pauses.
        if (null != searchTask)
        {
            searchTask.cancel(true);
            searchTask = null;
        }

        // - save the selected view in state
        //   (identifier represented as tag on the UI)
        selectedKeys.clear();

        // Walks the seven columns, and the else-if chain keeps one tag per column, checking the
        // scale row, then the triad row, then the 7th row. If the triad and the 7th chord in
        // column 3 were both selected, only the triad's tag is kept.
        for (int i=0;i<scaleNoteViews.size();i++)
        {
            if (scaleNoteViews.get(i).isSelected())
            {
                selectedKeys.add((NoteSelectionTag)scaleNoteViews.get(i).getTag());
            }
            else if (triadNoteViews.get(i).isSelected())
            {
                selectedKeys.add((NoteSelectionTag)triadNoteViews.get(i).getTag());
            }
            else if (seventhNoteViews.get(i).isSelected())
            {
                selectedKeys.add((NoteSelectionTag)seventhNoteViews.get(i).getTag());
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Only the instrument and the title are restored here; selections and results are restored
        // in onViewCreated.
        playAreaHelper.restoreInstrumentState();

        ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_matching_scales_title), getClass().getName());
    }

    @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        Log.d("#### FragMatchingScales", "onViewCreated() - called");

        final Context context = requireContext();

        //
        // -- play area group
        //
        View groupMusicPlayArea = view.findViewById(R.id.view_group_music_play_area);
        playAreaHelper.bindViews(context, groupMusicPlayArea);

        // -- hide scale properties besides root names -----------------
        ((LinearLayout) view.findViewById(R.id.llScaleInfoForList)).setVisibility(View.GONE);

        //
        // -- note placeholder/views
        //

        scaleNoteViews.clear();
        // Each list is cleared before filling, so a rebuilt view replaces the seven entries
        // instead of adding more.
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote0));
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote1));
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote2));
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote3));
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote4));
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote5));
        scaleNoteViews.add(view.findViewById(R.id.txtScaleNote6));

        triadNoteViews.clear();
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote0));
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote1));
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote2));
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote3));
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote4));
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote5));
        triadNoteViews.add(view.findViewById(R.id.txtChordTriadNote6));

        seventhNoteViews.clear();
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote0));
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote1));
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote2));
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote3));
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote4));
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote5));
        seventhNoteViews.add(view.findViewById(R.id.txtChord7thNote6));

        // -- number of matching scale label ---------------------------
        matchCountView = (TextView)view.findViewById(R.id.txtMatchingScalesCount);

        // -- note tap listener ----------------------------------------
        final View.OnTouchListener noteTouchListener = new MatchTouchListener(this, 0);
        // All views in a row share one listener, and the second argument differs per row.
        final View.OnTouchListener triadTouchListener = new MatchTouchListener(this, 1);
        final View.OnTouchListener seventhTouchListener = new MatchTouchListener(this, 2);

        for (int i=0;i<scaleNoteViews.size();i++)
        {
            // tag: row (0 = scale note, 1 = triad, 2 = 7th chord) and column
            NoteSelectionTag noteTag = new NoteSelectionTag();
            // onPause casts these tags back into selectedKeys, and onViewCreated uses their row
            // and column to find each view again.
            noteTag.index = 0;
            noteTag.offset = i;
            scaleNoteViews.get(i).setTag(noteTag);
            scaleNoteViews.get(i).setOnTouchListener(noteTouchListener);

            noteTag = new NoteSelectionTag();
            noteTag.index = 1;
            noteTag.offset = i;
            triadNoteViews.get(i).setTag(noteTag);
            triadNoteViews.get(i).setOnTouchListener(triadTouchListener);

            noteTag = new NoteSelectionTag();
            noteTag.index = 2;
            noteTag.offset = i;
            seventhNoteViews.get(i).setTag(noteTag);
            seventhNoteViews.get(i).setOnTouchListener(seventhTouchListener);
        }

        // -- Find Matching Scales button ------------------------------
        Button btnFindMatchingScales = (Button)view.findViewById(R.id.btnFindMatchingScales);
        btnFindMatchingScales.setOnClickListener( new ButtonClickListener(10, this));

        // -- list of matching scales ----------------------------------

        if (null == resultsAdapter)
        {
            FragmentActivity activity = requireActivity();
            // Built with this fragment as host and kept in a field, so the next onViewCreated
            // reuses it.
            resultsAdapter = new MatchingScalesAdapter(activity, this);
        }

        resultsList = (RecyclerView) view.findViewById(R.id.recyclerMatchingScales);

        resultsList.setHasFixedSize(false);

        resultsList.setAdapter(resultsAdapter);

        // - LinearLayoutManager is a built-in RecyclerView layout manager
        //   that will group your list items into a single column or row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultsList.setLayoutManager(layoutManager);

        //
        // -- matching scale difference -------------------------------
        //
        emptyDescriptionView = (TextView)view.findViewById(R.id.txtEmptyMatchingScalesDescription);

        FragmentActivity activity = requireActivity();

        View tabChooserHostView = view.findViewById(R.id.view_group_root_scale_chord_chooser);

        ChooserCallback chooserCallback = new ChooserCallback(26, this);
        chooserController.bindViews(activity, tabChooserHostView, chooserCallback);

        // Fills the rows from currentScale before the stored selections are restyled below.
        refreshScaleViews();

        // The count reflects any results the reused adapter still holds.
        matchCountView.setText( String.valueOf(resultsAdapter.getItemCount() ));

        // - set styling for selected views
        for (NoteSelectionTag key : selectedKeys)
        {
            // Each stored tag selects its own row in its column and clears the other two, then the
            // column is restyled. A tag with index 1 and offset 2 selects the triad in column 2
            // and clears the scale note and 7th chord there.
            int index = key.index;

            if (0 == index)
            {
                scaleNoteViews.get(key.offset).setSelected(true);
                triadNoteViews.get(key.offset).setSelected(false);
                seventhNoteViews.get(key.offset).setSelected(false);
            }
            else if (1 == index)
            {
                scaleNoteViews.get(key.offset).setSelected(false);
                triadNoteViews.get(key.offset).setSelected(true);
                seventhNoteViews.get(key.offset).setSelected(false);
            }
            else if (2 == index)
            {
                scaleNoteViews.get(key.offset).setSelected(false);
                triadNoteViews.get(key.offset).setSelected(false);
                seventhNoteViews.get(key.offset).setSelected(true);
            }

            updateSelectionStyle(key.offset);
        }

        // Only a non-empty result list switches to the list; otherwise visibility stays as the
        // layout sets it.
        if (resultsAdapter.items.size() > 0)
        {
            setResultsVisible(true);
        }
    }

    public final void refreshScaleViews()
    {
        // Without a current scale the rows keep whatever text and visibility they already have.
        if (null == FragMatchingScales.currentScale)
        {
            return;
        }

        ArrayList<Note> notes = FragMatchingScales.currentScale.getNotes();
        ArrayList<Chord> triads = FragMatchingScales.currentScale.getTriads();
        ArrayList<Chord> seventhChords = FragMatchingScales.currentScale.getSeventhChords();

        for (int i=0;i<scaleNoteViews.size();i++)
        {
            // The column count is the scale definition's interval count, so notes, triads and
            // seventh chords must each hold at least that many entries.
            int nSize = FragMatchingScales.currentScale.definition.intervals.length;

            if (i < nSize)
            {
                scaleNoteViews.get(i).setText( notes.get(i).getDisplayName());
                scaleNoteViews.get(i).setVisibility(View.VISIBLE);

                triadNoteViews.get(i).setText( triads.get(i).getName() );
                triadNoteViews.get(i).setVisibility(View.VISIBLE);

                seventhNoteViews.get(i).setText( seventhChords.get(i).getName() );
                seventhNoteViews.get(i).setVisibility(View.VISIBLE);
            }
            else
            {
                // Unused columns lose their text and are hidden, so a six-note scale shows columns
                // 0 to 5 and hides column 6.
                scaleNoteViews.get(i).setText(null);
                scaleNoteViews.get(i).setVisibility(View.GONE);

                triadNoteViews.get(i).setText(null);
                triadNoteViews.get(i).setVisibility(View.GONE);

                seventhNoteViews.get(i).setText(null);
                seventhNoteViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    public final void updateSelectionStyle(int i)
    {
        // Each of the three views in column i gets i when selected and -1 otherwise, always with
        // false as the last argument; selectNoteView passes true for the touched view.
        AppState.applyTextStyle(requireContext(), scaleNoteViews.get(i), scaleNoteViews.get(i).isSelected() ? i: -1,  false);
        AppState.applyTextStyle(requireContext(), triadNoteViews.get(i), triadNoteViews.get(i).isSelected() ? i: -1,  false);
        AppState.applyTextStyle(requireContext(), seventhNoteViews.get(i),seventhNoteViews.get(i).isSelected() ? i: -1,  false);
    }

    //
    // NOTE: highlights the touched view and restores the style of the
    //       previously touched one
    public final void selectNoteView(TextView subjectView)
    {
        NoteSelectionTag noteTag = (NoteSelectionTag)subjectView.getTag();
        // The touched view is styled with true, and with its column offset when selected.
        AppState.applyTextStyle(requireContext(), subjectView, subjectView.isSelected() ? noteTag.offset : -1, true);

        // - focus: restore origin view style
        if (subjectView != lastTouchedView)
        {
            // On the first touch lastTouchedView is null, so the cast or getTag call throws and
            // the catch skips the restore; lastTouchedView is still set below.
            try
            {
                noteTag = (NoteSelectionTag) lastTouchedView.getTag();

                AppState.applyTextStyle(requireContext(), lastTouchedView,
                        lastTouchedView.isSelected() ? noteTag.offset : -1, false);
            }
            catch (Exception e) { }

            // Changes only when a different view is touched, so touching the same view again just
            // restyles it.
            lastTouchedView = subjectView;
        }
    }

    public final void setResultsVisible(boolean visible)
    {
        // Switches between the results list and the empty description, leaving exactly one of them
        // visible.
        if (visible)
        {
            emptyDescriptionView.setVisibility(View.GONE);
            resultsList.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyDescriptionView.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called and the help item to be added.
        setHasOptionsMenu(true);
    }

}
