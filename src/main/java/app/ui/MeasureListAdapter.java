package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.songmanager.Measure;
import app.pg.libsynth_mididriver.songmanager.Song;
import app.pg.libsynth_mididriver.songmanager.SubBeat;

import androidx.core.content.ContextCompat;
import theme.ThemeColors;
import music.chord.Chord;
import app.glue.ChordChooserCallback;

import java.util.List;

/**
 * Adapter für die Takte eines Songs: Akkorde je Teilschlag, Taktnummer, Liedtext und Kontextmenü.
 */
public final class MeasureListAdapter extends RecyclerView.Adapter<MeasureViewHolder> {
    /**
     * Starts at 0 so the first measure is highlighted. setHighlightedMeasure stores -1 for any
     * index outside the song, and -1 matches no row.
     */
    public int highlightedMeasure = 0;
    /**
     * Together with selectedMeasure this names the selected sub-beat. Both are -1 after setSong,
     * which matches no position.
     */
    public int selectedBeat = -1;        // −1 = kein Click Event
    public int selectedMeasure = -1;     // −1 = kein Click Event
    /**
     * These hold the last highlighted row and chord view so the next change can clear them. Both
     * may point at views that were recycled since.
     */
    public View highlightedView = null;
    public View selectedChordView = null;
    /**
     * Read by LyricFocusListener to skip highlighting when a lyric field gains focus.
     */
    public boolean ignoreFocus = false;
    /**
     * Null until setSong. getItemCount reports 0 meanwhile, so no row is bound before a song is
     * set.
     */
    public Song song = null;
    public final Context context;
    public final int measureMenuRes;
    public final int chordMenuRes;
    public final ChordChooserCallback callbacks;

    /**
     * Adapter dient zum Verwalten der Nummer vor dem Takt, Takt-Navigation und Aktions-Menü.
     *
     * @param context       z.B. Hosting Activity
     * @param callbacks     Callback, dessen Ziel den Akkord des ausgewählten Schlags erhält
     */
    public MeasureListAdapter(
            Context context,
            ChordChooserCallback callbacks
    ) {
        this.context = context;
        this.measureMenuRes = R.menu.frag_composer_measure_context_menu;
        this.chordMenuRes = R.menu.frag_composer_chord_context_menu;
        this.callbacks = callbacks;
    }

    /**
     * Creates a new ViewHolder for a measure row.
     * <p>
     * This method inflates the list‐item layout and wraps it in a
     * MeasureViewHolder, which holds references to all of the UI components
     * for that row (chord table, measure number, lyrics, etc.).
     *
     * @param parent   the RecyclerView that will host this item
     * @param viewType the view type (unused here)
     * @return a new MeasureViewHolder for one measure row
     */
    @Override
    public MeasureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1) Get an inflater from the RecyclerView’s context
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 2) Inflate the XML layout for one measure row
        View itemView = inflater.inflate(
                R.layout.frag_composer_list_item,
                parent,
                false
        );

        // 3) Create and return the ViewHolder, passing the inflated view
        MeasureViewHolder holder = new MeasureViewHolder(this, itemView);
        return holder;
    }

    /**
     * Binds data for a single measure to an existing ViewHolder.
     * <p>
     * This method is called by the RecyclerView to update the contents
     * of each measure row as it scrolls into view. It retrieves the
     * Measure at the given position, resets the UI, adds the chords,
     * styles beats/backgrounds, wires up click and long‐click listeners,
     * and finally sets up the lyric field and context menu.
     *
     * @param mvh      the ViewHolder to update
     * @param position the 0-based index of the measure in the song
     */
    @Override
    public void onBindViewHolder(MeasureViewHolder mvh, final int position) {
        // 2) Retrieve the Measure object for this row
        //    Gets called from RecyclerView for rendering of individual items.
        Measure measure = song.GetMeasureList().get(position);

        // **1. Reset/Clear the chords table** to avoid leftovers from view recycling
        mvh.chordsTable.removeViews(0, mvh.chordsTable.getChildCount());
        // Cleared together with the table so that chordViews index i stays the view for sub-beat
        // i, which highlightBeat relies on.
        mvh.chordViews.clear();  // Clear the cached chord TextViews

        // **2. Get SubBeats (chords and flags) for the measure**
        List<SubBeat> subBeats = measure.GetSubBeats();

        // **3. Initialize TableRow**
        TableRow currentRow = null;

        // **4. For each sub-beat in the measure...**
        for (int beatIndex = 0; beatIndex < subBeats.size(); beatIndex++) {
            SubBeat subBeat = subBeats.get(beatIndex);
            Chord mChord = subBeat.GetChord();  // Can be null if no chord for this beat

            // **5. Prepare info for the chord view's tag**
            SubBeatInfo subBeatInfo = new SubBeatInfo(position, subBeat, beatIndex);

            // **6. Inflate the chord item view**
            View chordItemView = LayoutInflater.from(context)
                    .inflate(R.layout.frag_composer_list_item_chord, currentRow, false);

            // **7. Get view refs from chordItemView**
            TextView txtChordNameSign = chordItemView.findViewById(R.id.txtChordName);
            View viewChordUnderline = chordItemView.findViewById(R.id.viewChordUnderline);

            // **8. Layout: Create a new TableRow every 4 beats**
            if (beatIndex % 4 == 0) {
                currentRow = new TableRow(context);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                currentRow.setLayoutParams(rowParams);
                mvh.chordsTable.addView(currentRow, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
            }

            // **9. Add chordItemView to the TableRow**
            currentRow.addView(chordItemView);

            // **10. Store reference for highlight/backgrounds**
            mvh.chordViews.add(txtChordNameSign);

            // **11. Set chord name or placeholder text**
            if (mChord != null) {
                txtChordNameSign.setText(mChord.getName());
            } else {
                // The long-press hint appears only in the first slot of the first measure, and
                // only while that slot has no chord.
                if (position == 0 && beatIndex == 0) {
                    txtChordNameSign.setText(
                        context.getResources()
                               .getText(
                                    R.string.str_long_press_to_add_chords
                               )
                    );
                } else {
                    txtChordNameSign.setText("");
                }
            }

            // **12. Attach info for callbacks/tap handling**
            txtChordNameSign.setTag(subBeatInfo);

            // **13. Long-click handler**
            txtChordNameSign.setOnLongClickListener(
                new PopupLongClickListener(this, position, beatIndex, mvh, txtChordNameSign)
            );

            // **14. Click handler**
            txtChordNameSign.setOnClickListener(
                new ChordClickListener(this, position, beatIndex, mvh)
            );

            // **15. Styling: Color underline for beat/off-beat**
            if (this.song.IsSubBeatZIndexBeat(beatIndex)) {
                viewChordUnderline.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorTextBg1));
            } else {
                viewChordUnderline.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorTextBg2));
            }

            // **16. For the currently selected measure and beat, hand its chord to the callback's target**
            boolean selectedMeasure = this.selectedMeasure == position;
            boolean selectedBeat    = this.selectedBeat == beatIndex;
            if (selectedMeasure && selectedBeat) {
                // callbacks.target is cast to ComposerFragment, so any other target throws
                // ClassCastException. showChord gets null for a beat without a chord.
                if (callbacks != null) {
                    Chord chordAtBeat = subBeat.GetChord();
                    ((ComposerFragment) callbacks.target).playAreaController.showChord(chordAtBeat, false);
                }
            }
        }

        // -- 1. Highlight the measure row background if it's the highlighted measure --
        View measureRow = mvh.itemView;
        // changedView stays null unless this row is highlighted, so an unhighlighted row never
        // replaces highlightedView.
        View changedView = null;
        // mvh.adapter is the adapter that created the holder in onCreateViewHolder, which is this
        // one.
        MeasureListAdapter adapter = mvh.adapter;
        if (position == adapter.highlightedMeasure) {
            int highlight = ThemeColors.getThemeColor(adapter.context, R.attr.colorSurfaceContainerHighest);
            measureRow.setBackgroundColor(highlight); // Highlight color
            changedView = measureRow; // Keep reference
        } else {
            measureRow.setBackgroundColor(Color.TRANSPARENT); // Remove highlight
        }

        // -- 2. Highlight the selected beat (chord) --
        TextView textView = MeasureViewHolder.highlightBeat(position, mvh);

        // -- 3. Change row background (only if measure row is currently highlighted) --
        if (null != changedView) {
            // The old row is cleared only when a different view becomes highlighted. Rebinding the
            // same view keeps its color.
            if (changedView != this.highlightedView) {
                // highlightedView is null until the first highlight. The catch absorbs that case
                // and any failure while clearing.
                try {
                    this.highlightedView.setBackgroundColor(Color.TRANSPARENT); // Clear old highlight
                } catch (Exception ignored) {}
                this.highlightedView = changedView;
            }
        }

        // -- 4. Clear beat highlight from the previous view if selection changed --
        if (this.selectedChordView != textView) {
            try {
                this.selectedChordView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception ignored) {}
        }
        this.selectedChordView = textView;

        // -- 5. Set measure number and input fields --
        String measureLabel = Integer.toString(position + 1);
        mvh.measureNumber.setText(measureLabel);

        String lyrics = measure.GetLyric();
        mvh.lyricInput.setText(lyrics);
        // The hint uses the same 1-based number. The listeners below are created again on each
        // bind so a recycled row acts on the measure it now shows.
        mvh.lyricInput.setHint("Lyric for measure " + measureLabel);
        // -- 6. Attach focus change listener to update the lyric --
        mvh.lyricInput.setOnFocusChangeListener(new LyricFocusListener(this, measure, position, mvh));
        View menuButton = mvh.contextMenuButton;

        // -- 7. Attach context menu button listener --
        menuButton.setOnClickListener(new MenuClickListener(this, mvh, position, 0));

        // -- 8. Attach long-click listener to context menu button --
        menuButton.setOnLongClickListener(new MenuLongClickListener(this,mvh, position));
    }

    @Override
    public int getItemCount() {
        // Zero while no song is set.
        int size = 0;
        if (this.song != null) {
            size = song.GetMeasureList().size();
        } else {
            size = 0;
        }
        return size;
    }
    /**
     * Applies highlight (background color) to the currently selected measure row in the RecyclerView.
     * This method ensures only the selected measure’s row is visually highlighted,
     * resetting the background of the previously highlighted row.
     *
     * @param measureIndex The position index of the measure to highlight.
     * @param holder       The ViewHolder for the measure row, or null to skip.
     */
    public void applyHighlight(int measureIndex, MeasureViewHolder holder) {
        // With a null holder only highlightedMeasure changes, and the previously highlighted row
        // keeps its background.
        View changedView = null;
        // Setze Highlight Takt
        setHighlightedMeasure(measureIndex);

        if (holder != null) {
            // -- Highlight the selected measure row --
            View measureRow = holder.itemView;
            MeasureListAdapter adapter = holder.adapter;
            // Compares against the clamped value, so an index at or past the measure count takes
            // the transparent branch.
            if (measureIndex == adapter.highlightedMeasure) {
                int highlight = ThemeColors.getThemeColor(adapter.context, R.attr.colorSurfaceContainerHighest);
                measureRow.setBackgroundColor(highlight);
                changedView = measureRow;
            } else {
                measureRow.setBackgroundColor(Color.TRANSPARENT);
                changedView = null;
            }
        }
        // -- Change row background (only if previous selection changed) --
        if (null != changedView) {
            if (changedView != this.highlightedView) {
                try {
                    this.highlightedView.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception ignored) {}
                this.highlightedView = changedView;
            }
        }
    }
    /**
     * Sets the index of highlighted measure.
     *
     * @param measure index to highlight.
     */
    public void setHighlightedMeasure(int measure) {
        this.highlightedMeasure = measure;
        // Requires song to be set. Out-of-range values, e.g. 8 in a song of 8 measures, become -1.
        int numOfMes = song.GetNumOfMeasures();
        if (this.highlightedMeasure < 0 ||
            this.highlightedMeasure >= numOfMes)
        {
            this.highlightedMeasure = -1;
        }
    }
    /**
     * Setzt den Song und setzt Markierung und Auswahl zurück.
     */
    public void setSong(Song song) {

        // Highlight returns to the first measure and the beat selection is cleared.
        // notifyDataSetChanged then rebinds every row.
        this.song = song;
        highlightedMeasure = 0;
        selectedBeat = -1;        // −1 = kein Klick-Event
        selectedMeasure = -1;     // −1 = kein Klick-Event
        notifyDataSetChanged();
    }
}
