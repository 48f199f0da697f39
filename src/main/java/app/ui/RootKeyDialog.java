/*
 * Dialog for picking a root note, a key or an octave, with a preview of the current choice. Input
 * comes through static fields: showDialog fills them and shows a new instance, and onCreateDialog
 * reads them. There they set the title, hide sections according to dialogMode, lay out the sharp
 * or flat note row and mark the current note and octave. Click, touch and radio listeners created
 * there call back into the instance fields and into helpers such as playChord, updateScaleNotes
 * and the highlight methods. While the dialog is showing it mutes the synthesizer's metronome; on
 * pause it resets the radio groups, restores the volume and dismisses itself.
 */
package app.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import androidx.core.content.ContextCompat;
import chooser.ChooserCallback;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;
import actionbar.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RootKeyDialog extends DialogFragment {
    /**
     * Static fields are shared by every instance and outlive the dialog; they must be set before
     * show, because onCreateDialog reads them.
     */
    public static int selectedOctave;
    public static String selectedRoot;
    public static boolean flatMode;
    public static boolean flatRootSelected = false;
    public static boolean minorChordSelected = false;
    public static SelectionListener onSelectedCallback = null;
    /**
     * 0 selects a root note, 1 a key with a major or minor chord type, and 2 only an octave;
     * showDialog always resets it to 0.
     */
    public static int dialogMode = 0;

    /**
     * Fifteen note slots: index 0 holds a flat-only note, index 14 a sharp-only note, and index 6
     * a note whose text depends on flatMode.
     */
    public final TextView[] scaleNoteViews;
    public final TextView[] octaveViews;

    /**
     * Views shown only in sharp mode or only in flat mode; updateScaleNotes toggles each list as a
     * group.
     */
    public final ArrayList<View> sharpOnlyViews;
    public final ArrayList<View> flatOnlyViews;

    public RadioButton flatRadio = null;
    public RadioButton sharpRadio = null;
    public RadioGroup noteTypeGroup = null;

    public RadioButton majorRadio = null;
    public RadioButton minorRadio = null;
    public RadioGroup chordTypeGroup = null;

    public String dialogTitle = "";
    public boolean minorChordFlag = false;
    /**
     * Indices into scaleNoteViews and octaveViews, replaced in onCreateDialog when a view's text
     * matches the static selection.
     */
    public int selectedNoteIndex = 0;
    public int selectedOctaveIndex = 2;
    public boolean chordTypeTouched = false;
    public int savedMetronomeVolume = 0;


    static {
        // Defaults used until showDialog overwrites them.
        selectedRoot = "C";
        selectedOctave = 4;
    }

    public RootKeyDialog() {
        scaleNoteViews = new TextView[15];
        octaveViews = new TextView[4];
        sharpOnlyViews = new ArrayList<>();
        flatOnlyViews = new ArrayList<>();
    }

    public static void showDialog(FragmentManager fragmentManager, Note root, boolean useFlats, ChooserCallback callback) {
        dialogMode = 0;
        selectedRoot = root.name;
        selectedOctave = root.octave;
        flatMode = useFlats;
        // Both flags start from useFlats; onPause also uses flatRootSelected to reset the
        // note-type radio group.
        flatRootSelected = useFlats;
        minorChordSelected = false;
        onSelectedCallback = callback;

        RootKeyDialog dialog = new RootKeyDialog();
        // The new instance gets no arguments; everything it needs is in the static fields set
        // above.
        dialog.show(fragmentManager, "Test Tag");
    }

    public static void playChord(RootKeyDialog rootKeyDialogFragment) {
        ArrayList<Note> testChord = new ArrayList<>();
        // The note is rebuilt from the visible label texts; for example, a note view showing "G"
        // and an octave view showing "4" give "G4" for Note.parse.
        String root = rootKeyDialogFragment.scaleNoteViews[rootKeyDialogFragment.selectedNoteIndex].getText().toString();
        root += rootKeyDialogFragment.octaveViews[rootKeyDialogFragment.selectedOctaveIndex].getText().toString();
        // Mode 1 plays the major ("M") or minor ("m") chord built on that root, mode 0 plays the
        // single note, and mode 2 plays nothing.
        if (1 == dialogMode) {
            String typeStr = (rootKeyDialogFragment.minorChordFlag ? "m" : "M");
            Chord chord = Chord.createChord(typeStr, Note.parse(root),
                    NoteNameSettings.useDistinctLetterNames(rootKeyDialogFragment.getContext()), !flatMode);
            testChord.addAll(chord.copyNotes());

            Synthesizer_Mididriver.getInstance(rootKeyDialogFragment.getContext()).playChord(testChord, true, false, 0);
        } else if (0 == dialogMode) {
            testChord.add(Note.parse(root));
            Synthesizer_Mididriver.getInstance(rootKeyDialogFragment.getContext()).playChord(testChord, false, false, 0);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_root_key_selector, null, false);

        // Mode 1 is titled as key selection, mode 2 as octave selection, and any other value as
        // root selection.
        if (dialogMode != 1) {
            if (dialogMode != 2) {
                dialogTitle = requireContext().getResources().getString(R.string.str_select_root);
            } else {
                dialogTitle = requireContext().getResources().getString(R.string.str_select_octave);
            }
        } else {
            dialogTitle = requireContext().getResources().getString(R.string.str_select_key);
        }

        flatRadio = layout.findViewById(R.id.radioRootIsFlat);

        sharpRadio = layout.findViewById(R.id.radioRootIsSharp);
        noteTypeGroup = layout.findViewById(R.id.radioGroupSelectedNoteType);


        majorRadio = layout.findViewById(R.id.radioChordIsMajor);

        minorRadio = layout.findViewById(R.id.radioChordIsMinor);
        chordTypeGroup = layout.findViewById(R.id.radioGroupSelectedChordType);

        scaleNoteViews[0] = layout.findViewById(R.id.txtScaleNote0_Flat);
        scaleNoteViews[1] = layout.findViewById(R.id.txtScaleNote0); // C
        scaleNoteViews[2] = layout.findViewById(R.id.txtScaleNote1);
        scaleNoteViews[3] = layout.findViewById(R.id.txtScaleNote2);
        scaleNoteViews[4] = layout.findViewById(R.id.txtScaleNote3);
        scaleNoteViews[5] = layout.findViewById(R.id.txtScaleNote4);
        scaleNoteViews[6] = layout.findViewById(R.id.txtScaleNote4_Sharp_Note5_Flat);
        scaleNoteViews[7] = layout.findViewById(R.id.txtScaleNote5);
        scaleNoteViews[8] = layout.findViewById(R.id.txtScaleNote6);
        scaleNoteViews[9] = layout.findViewById(R.id.txtScaleNote7);
        scaleNoteViews[10] = layout.findViewById(R.id.txtScaleNote8);
        scaleNoteViews[11] = layout.findViewById(R.id.txtScaleNote9);
        scaleNoteViews[12] = layout.findViewById(R.id.txtScaleNote10);
        scaleNoteViews[13] = layout.findViewById(R.id.txtScaleNote11);
        scaleNoteViews[14] = layout.findViewById(R.id.txtScaleNote11_Sharp);

        // need to get arrayList references to some items
        sharpOnlyViews.add(layout.findViewById(R.id.spFlatSharpPaddingStart));
        sharpOnlyViews.add(layout.findViewById(R.id.txtScaleNote11_Sharp));
        sharpOnlyViews.add(layout.findViewById(R.id.spNotePaddingEnd));

        flatOnlyViews.add(layout.findViewById(R.id.txtScaleNote0_Flat));
        flatOnlyViews.add(layout.findViewById(R.id.spFlatSharpPaddingEnd));
        flatOnlyViews.add(layout.findViewById(R.id.spNotePaddingStart));

        octaveViews[0] = layout.findViewById(R.id.txtOctave0);
        octaveViews[1] = layout.findViewById(R.id.txtOctave1);
        octaveViews[2] = layout.findViewById(R.id.txtOctave2);
        octaveViews[3] = layout.findViewById(R.id.txtOctave3);

        // Listener index 0 handles the note-type group and index 1 the chord-type group. Each
        // runner is posted to run later on the view's message queue rather than during dialog
        // creation.
        noteTypeGroup.setOnCheckedChangeListener(new OptionCheckedListener(0, RootKeyDialog.this));
        noteTypeGroup.post(new RadioCheckRunner(RootKeyDialog.this, 1));

        // scale note listener
        View.OnClickListener clickListener = new ModeClickListener(RootKeyDialog.this, 0);

        // The labels must be filled before the loop below, because that loop matches selectedRoot
        // against the view texts.
        updateScaleNotes(); // Fill out scale notes in view
        IndexedItemTag viewTag;
        for (int idx = 0; idx < scaleNoteViews.length; ++idx) {
            viewTag = new IndexedItemTag(idx, null);
            viewTag.index = idx;
            scaleNoteViews[idx].setTag(viewTag);
            scaleNoteViews[idx].setOnClickListener(clickListener);
            // use to mark current scale note selection
            String currentNote = scaleNoteViews[idx].getText().toString();
            // If several slots show the same text, the last one wins; with no match the index
            // keeps its previous value, which is 0 for a new dialog.
            if (currentNote.equals(selectedRoot)) {
                selectedNoteIndex = idx;
            }
        }
        highlightNote(selectedNoteIndex);

        // keyboard  octave listener
        View.OnClickListener octaveClickListener = new ModeClickListener(RootKeyDialog.this, 1);
        IndexedItemTag octaveViewTag;
        for (int idx = 0; idx < 4; ++idx) {
            octaveViewTag = new IndexedItemTag(idx, null);
            octaveViewTag.index = idx;
            octaveViews[idx].setTag(octaveViewTag);
            octaveViews[idx].setOnClickListener(octaveClickListener);
            // use to mark current octave selection
            String currentOctave = octaveViews[idx].getText().toString();
            // Octave labels are compared as text; for example, selectedOctave 4 matches a view
            // showing "4", and without a match index 2 stays selected.
            if (currentOctave.equals(String.valueOf(selectedOctave))) {
                selectedOctaveIndex = idx;
            }
        }
        highlightOctave(selectedOctaveIndex);

        majorRadio.setOnTouchListener(new PressTouchListener(RootKeyDialog.this, 0));

        minorRadio.setOnTouchListener(new PressTouchListener(RootKeyDialog.this, 1));

        chordTypeGroup.setOnCheckedChangeListener(new OptionCheckedListener(1, RootKeyDialog.this));
        chordTypeGroup.post(new RadioCheckRunner(RootKeyDialog.this, 0));


        LinearLayout llChordTypeContainer = layout.findViewById(R.id.llChordTypeContainer);
        LinearLayout llRootSelectionContainer  = layout.findViewById(R.id.llRootSelectionContainer);
        // Mode 0 hides the chord-type row, and mode 2 also hides root selection, leaving only the
        // octaves; mode 1 shows every section.
        if (dialogMode == 0) {
            llChordTypeContainer.setVisibility(View.GONE);
        } else if (2 == dialogMode) {
            llChordTypeContainer.setVisibility(View.GONE);
            llRootSelectionContainer.setVisibility(View.GONE);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 0);
        builder.setView(layout);

        builder.setCancelable(true);

        String btnOk = requireContext().getResources().getString(R.string.str_select);
        // The positive and negative buttons share one listener class, told apart by modes 1 and 0.
        builder.setPositiveButton(btnOk, new SaveChordDialogListener(RootKeyDialog.this, 1));
        String btnCancel = requireContext().getResources().getString(R.string.str_exit_dialog_btn_dont_exit);

        builder.setNegativeButton(btnCancel, new SaveChordDialogListener(RootKeyDialog.this, 0));

        AlertDialog alertDialog = builder.create();
        // show title in portrait view
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            alertDialog.setTitle(dialogTitle);
        }
        // The logged screen name includes the title, so each dialog mode is logged under its own
        // name.
        ActionBarHelper.logScreen(requireActivity(), "DialogRootKeySelector (" + dialogTitle + ")", RootKeyDialog.class.getName());

        return alertDialog;
    }

    public final void updateScaleNotes() {
        // Fill out the notes in the scale
        Note root = Note.parse("C4");
        // Notes spanning from C4 are requested with sharps unless flatMode is set. Three extra
        // notes are then inserted at 0, then 6, then 14, so each later index already counts the
        // earlier insertions.
        List<Note> scaleNotes = Scale.spanNotes(root, 1, !flatMode);
        if (flatMode) {
            // Both branches add Cb4 at 0 and B#4 at 14; only slot 6 differs, holding Fb4 in flat
            // mode and E#4 in sharp mode.
            scaleNotes.add(0, Note.parse("Cb4"));
            scaleNotes.add(6, Note.parse("Fb4"));
            scaleNotes.add(14, Note.parse("B#4"));
        } else {
            scaleNotes.add(0, Note.parse("Cb4"));
            scaleNotes.add(6, Note.parse("E#4"));
            scaleNotes.add(14, Note.parse("B#4"));
        }

        // The loop stops at the shorter of the view array and the note list, so a short note list
        // leaves the remaining labels unchanged.
        for (int idx = 0; idx < scaleNoteViews.length && idx < scaleNotes.size(); ++idx) {
            scaleNoteViews[idx].setText(scaleNotes.get(idx).name);
        }

        // Only one edge group is visible at a time: the flat group in flat mode, the sharp group
        // otherwise.
        if (flatMode) {
            for (View sharpView : sharpOnlyViews) {
                sharpView.setVisibility(View.GONE);
            }
            for (View flatView : flatOnlyViews) {
                flatView.setVisibility(View.VISIBLE);
            }
        } else {
            for (View flatView : flatOnlyViews) {
                flatView.setVisibility(View.GONE);
            }
            for (View sharpView : sharpOnlyViews) {
                sharpView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void highlightNote(int selectedIdx) {
        // An out-of-range index changes nothing, so every view keeps its current look.
        if (selectedIdx >= 0 && selectedIdx < scaleNoteViews.length) {
            // Every view is reset to the plain background before the chosen one is marked, leaving
            // exactly one view selected.
            for (TextView textView : scaleNoteViews) {
                textView.setSelected(false);
                textView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded));
            }
            scaleNoteViews[selectedIdx].setSelected(true);
            scaleNoteViews[selectedIdx].setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_selected));
        }
    }

    public final void highlightOctave(int selectedIdx) {
        if (selectedIdx >= 0 && selectedIdx < octaveViews.length) {
            for (TextView textView : octaveViews) {
                textView.setSelected(false);
                textView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded));
            }
            octaveViews[selectedIdx].setSelected(true);
            octaveViews[selectedIdx].setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_selected));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The current metronome level is saved and then set to 0 while the dialog is visible;
        // onPause restores it.
        savedMetronomeVolume = Synthesizer_Mididriver.getInstance(getContext()).getMetronomeVolumeLevel();
        Synthesizer_Mididriver.getInstance(getContext()).setMetronomeVolumeLevel(0);
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window attributes are reapplied on each resume so the dialog fills the width and
        // wraps its height.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The radio groups are set back to the static flat and minor flags.
        if (flatRootSelected) {
            noteTypeGroup.check(flatRadio.getId());
        } else {
            noteTypeGroup.check(sharpRadio.getId());
        }

        if (minorChordSelected) {
            chordTypeGroup.check(minorRadio.getId());
        } else {
            chordTypeGroup.check(majorRadio.getId());
        }
        chordTypeTouched = false;
        Synthesizer_Mididriver.getInstance(getContext()).setMetronomeVolumeLevel(savedMetronomeVolume);
        // Dismissing on pause means the dialog closes whenever the fragment is paused, for example
        // when the app goes to the background.
        dismiss();
    }
}
