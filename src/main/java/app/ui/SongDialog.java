/*
 * Builds a song dialog whose title and visible fields come from the static action and song set by
 * showSongDialog. Name and author are prefilled from that song, and rows of tap-to-select choices
 * are built for beats per measure and sub-beats per beat. onCreateDialog reads these statics when
 * the fragment builds its dialog, so showSongDialog must set them before show. Choice taps end in
 * onBeatsPerMeasureClick or onSubBeatsPerBeatClick, which keep the chosen index and move the
 * highlight. OK and Cancel hand this dialog to SongDialogClickListener.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.songmanager.Song;
import chooser.ChooserCallback;
import androidx.core.content.ContextCompat;

/**
 * The composer's song dialog: the name and author of a new song (action 0), of a copy of the current song (1) or of
 * the renamed current song (2), and the time signature (beats per measure, sub-beats per beat) of a new song (0) or
 * of the current song (3). SongDialogClickListener carries the action out.
 */
public class SongDialog extends androidx.fragment.app.DialogFragment {
    public static final int[] BEATS_PER_MEASURE = {1, 2, 3, 4, 5, 6, 7, 8};
    public static final int[] SUB_BEATS_PER_BEAT = {1, 2, 3, 4};

    /**
     * These are shared by every SongDialog, and each showSongDialog call overwrites them, so a
     * second call replaces the first request.
     */
    public static ChooserCallback activeCallback = null;
    public static int pendingAction = 0;
    public static Song currentSong = null;

    public TextInputLayout nameInput = null;
    public TextInputLayout authorInput = null;
    /**
     * addChoices fills these in the order of the value arrays, so index i here matches index i
     * there.
     */
    public final TextView[] beatViews = new TextView[BEATS_PER_MEASURE.length];
    public final TextView[] subBeatViews = new TextView[SUB_BEATS_PER_BEAT.length];
    public int beatIndex = 0;
    public int subBeatIndex = 0;
    public AlertDialog dialog = null;

    public static void showSongDialog(FragmentActivity activity, Song song, int action, ChooserCallback callback) {
        activeCallback = callback;
        pendingAction = action;
        currentSong = song;
        new SongDialog().show(activity.getSupportFragmentManager(), SongDialog.class.getName());
    }

    /** The index of a value in a list of choices, or of the first choice. */
    public static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        // A value that is not in the list falls back to index 0. For example, 9 beats per measure
        // shows the choice 1 as selected.
        return 0;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_song_info, null, false);
        nameInput = layout.findViewById(R.id.txtInputSongName);
        authorInput = layout.findViewById(R.id.txtInputSongAuthor);

        // Preselects the song's time signature, so currentSong must be set for every action,
        // including New song.
        beatIndex = indexOf(BEATS_PER_MEASURE, currentSong.GetNumOfBeatsPerMeasure());
        subBeatIndex = indexOf(SUB_BEATS_PER_BEAT, currentSong.GetNumOfSubBeatsPerBeat());
        // Mode 0 marks the beats row and mode 1 the sub-beats row for the click listener.
        addChoices(layout.findViewById(R.id.llBeatsPerMeasure), BEATS_PER_MEASURE, beatViews, 0);
        addChoices(layout.findViewById(R.id.llSubBeatsPerBeat), SUB_BEATS_PER_BEAT, subBeatViews, 1);
        highlight(beatViews, beatIndex);
        highlight(subBeatViews, subBeatIndex);

        String title;
        String name = "";
        if (0 == pendingAction) {
            title = "New song";
        } else if (1 == pendingAction) {
            title = "Save song as";
            name = currentSong.GetSongName();
            authorInput.getEditText().setText(currentSong.GetAuthor());
        } else if (2 == pendingAction) {
            title = "Rename song";
            name = currentSong.GetSongName();
            authorInput.getEditText().setText(currentSong.GetAuthor());
        } else {
            title = "Time signature";
            nameInput.setVisibility(View.GONE);
            authorInput.setVisibility(View.GONE);
        }
        // Copy and rename edit only the name and author, so the time signature row is hidden. A
        // new song shows both.
        if (1 == pendingAction || 2 == pendingAction) {
            layout.findViewById(R.id.llTimeSignature).setVisibility(View.GONE);
        }

        // Both buttons share one listener class, told apart by 1 for OK and 0 for Cancel.
        dialog = new MaterialAlertDialogBuilder(requireContext(), 0)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(requireContext().getString(android.R.string.ok), new SongDialogClickListener(this, 1))
                .setNegativeButton(requireContext().getString(android.R.string.cancel), new SongDialogClickListener(this, 0))
                .create();
        // the name is checked as it is typed, from the start (the dialog's buttons exist once it shows)
        EditText nameEdit = nameInput.getEditText();
        // The name is set only after the watcher is attached, so the watcher also sees the
        // prefilled text once the dialog shows.
        String initialName = name;
        dialog.setOnShowListener(shown -> {
            nameEdit.addTextChangedListener(new MultiTextWatcher(1, this));
            nameEdit.setText(initialName);
        });
        return dialog;
    }

    /**
     * Each choice gets width 0 and weight 1, so the row splits evenly. Its tag records the
     * choice's index and value.
     */
    public final void addChoices(LinearLayout row, int[] values, TextView[] views, int mode) {
        for (int i = 0; i < values.length; i++) {
            TextView view = new TextView(requireContext());
            view.setText(String.valueOf(values[i]));
            view.setGravity(android.view.Gravity.CENTER);
            view.setPadding(0, 16, 0, 16);
            view.setTag(new SubBeatInfo(i, null, values[i]));
            view.setOnClickListener(new IndexClickListener(this, mode));
            row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            views[i] = view;
        }
    }

    /**
     * Only the view at the given index gets the selected state and background. An index outside
     * the array leaves none selected.
     */
    public final void highlight(TextView[] views, int selected) {
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(i == selected);
            views[i].setBackground(ContextCompat.getDrawable(requireContext(), i == selected ? R.drawable.rectangle_rounded_selected : R.drawable.rectangle_rounded));
        }
    }

    /**
     * Stores the index into BEATS_PER_MEASURE, not the value. For example, index 3 means 4 beats.
     */
    public final void onBeatsPerMeasureClick(int index) {
        beatIndex = index;
        highlight(beatViews, index);
    }

    public final void onSubBeatsPerBeatClick(int index) {
        subBeatIndex = index;
        highlight(subBeatViews, index);
    }
}
