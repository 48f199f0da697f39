/*
 * Drives a two-parameter picker card in chord mode (root and chord type), scale mode (root and
 * scale name) or modulation mode (starting chord and modulation category). setup must run first,
 * either directly or through bindViews, which looks up the views and passes them on. It stores the
 * host activity, text views and listener, sets headings and accessibility descriptions, and fills
 * in C4 and a C major chord where nothing is set yet. It then builds the choice list, attaches a
 * ParamClickListener to each container, picks an initial name and calls notifyChange. After that,
 * setRootName changes the root and reports the change through the same notifyChange path.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.pg.circleoffifths.R;

import accessibility.AccessibilityHelper;
import chooser.ChooserCallback;
import app.glue.ChordChooserCallback;
import music.chord.Chord;
import music.chord.ChordItem;
import music.chord.Modulation;
import music.chord.Note;
import music.chord.Scale;
import music.chord.ScaleDefinition;

import java.util.ArrayList;

public final class ParamSelector {
    // There can be different modes of operation
    public static final int MODE_CHORD = 2;
    public static final int MODE_SCALE = 1;
    public static final int MODE_MODULATION = 3;

    // Input Parameters
    public final int mode;
    public FragmentActivity hostActivity = null;
    public ParamChangeListener listener = null;
    public TextView param1Text = null;
    public TextView param2Text = null;

    // Internal Status
    public String searchHint = "";
    public Note rootNote = null;
    /**
     * Starts as false, so flat spelling is the default; Scale.create receives it, and
     * ParamClickListener inverts it for the root dialog.
     */
    public boolean useSharpNames = false;        // Sharp/Flat

    public Chord chord = null;
    public String selectedName = "";

    public final ArrayList<ChordItem> items = new ArrayList<>();
    /**
     * ParamClickListener hands onNoteClick to the root-key dialog and onChordClick to the
     * searchable list dialog.
     */
    public final ChooserCallback onNoteClick = new ChooserCallback(24, this);
    public final ChordChooserCallback onChordClick = new ChordChooserCallback(25, this);

    /**
     * Values outside 1 to 3 become 0, which matches no mode. setup then leaves the headings
     * unchanged and items empty, so its items.get(0) throws IndexOutOfBoundsException.
     */
    public ParamSelector(int mode) {
        if (0 < mode && mode < 4) this.mode = mode;
        else this.mode = 0;
    }

    // Communication with Hosting Object
    public void notifyChange(boolean byUser)
    {
        // Does nothing without a listener; each mode passes on different data, and onChordChanged
        // carries no chord at all.
        Log.d("e3.o3", "NotifyAnyParameterChange() - Called");
        if (null != listener) {
            if (MODE_MODULATION == mode)
                listener.onModulationChanged(chord, selectedName);
            else if (MODE_CHORD == mode) {
                // The chord built here only decides whether the listener is called; a name that
                // createChord rejects with null produces no callback.
                Chord sChord = Chord.createChord(selectedName, rootNote, NoteNameSettings.useDistinctLetterNames(hostActivity), false);
                if (sChord != null)
                    listener.onChordChanged();
            } else if (MODE_SCALE == mode) {
                // The new scale is built from the current name and root, and it is passed to the
                // listener only if Scale.create returns non-null.
                Scale sScale = Scale.create(selectedName, rootNote, NoteNameSettings.useDistinctLetterNames(hostActivity), useSharpNames);
                if (sScale != null)
                    listener.onScaleChanged(sScale, useSharpNames, byUser);
            }
        }
    }

    /**
     * Each mode clears and refills the shared items list; mode 0 leaves the list untouched.
     */
    public void populateItems()
    {
        if (MODE_CHORD == mode) {
            items.clear();
            items.addAll(Chord.listChoices());
        } else if (MODE_SCALE == mode) {
            items.clear();
            ArrayList<ChordItem> scaleItems = new ArrayList<>();
            // Each scale definition becomes an item with its name and its vipOnly flag, kept in
            // the order of Scale.scales.
            for (int idx = 0; idx < Scale.scales.size(); idx++) {
                ScaleDefinition definition = (ScaleDefinition) Scale.scales.get(idx);
                scaleItems.add(new ChordItem(definition.name, definition.vipOnly));
            }
            items.addAll(scaleItems);
        } else if (MODE_MODULATION == mode) {
            items.clear();
            // "All" first, then each category once, in list order
            ArrayList<ChordItem> modulationItems = new ArrayList<>();
            modulationItems.add(new ChordItem("All", false));
            // Only consecutive repeats are skipped: category names A, A, B, A give All, A, B, A.
            String lastCategory = "";
            for (int idx = 0; idx < Modulation.modulations.size(); idx++) {
                String category = ((Modulation) Modulation.modulations.get(idx)).name;
                if (!category.equals(lastCategory)) {
                    modulationItems.add(new ChordItem(category, false));
                    lastCategory = category;
                }
            }
            items.addAll(modulationItems);
        }
    }

    /**
     * Ignored in modulation mode. Before calling it, rootNote must already be set, for example by
     * setup.
     */
    public void setRootName(String strRootName)
    {
        if ((MODE_CHORD == mode) || (MODE_SCALE == mode)) {
            // Update Scale/Chord Names & Model
            Note newRootNote = Note.parse(strRootName);
            // Picking the same root again changes nothing and sends no notification; a different
            // root updates the text, then notifies with byUser false.
            if (rootNote.sameAs(newRootNote) == false) {
                rootNote = newRootNote;
                param1Text.setText(newRootNote.name);
                notifyChange(false);
            }
        }
    }

    public void bindViews(FragmentActivity hostActivity, View view, ParamChangeListener listener_p)
    {
        setup(
                hostActivity,
                view.findViewById(R.id.txtParameter1Heading),
                view.findViewById(R.id.cardParam1Container),
                view.findViewById((R.id.txtParam1)),
                view.findViewById(R.id.txtParameter2Heading),
                view.findViewById(R.id.cardParam2Container),
                view.findViewById(R.id.txtParam2),
                listener_p
        );
    }

    public void setup(FragmentActivity hostActivity,
                      TextView heading1, View container1, TextView param1_p,
                      TextView heading2, View container2, TextView param2_p,
                      ParamChangeListener listener_p) {
        // Stored first because the later steps of setup and notifyChange read these fields.
        this.hostActivity = hostActivity;
        this.param1Text = param1_p;
        this.param2Text = param2_p;
        this.listener = listener_p;

        // Parameter 1 Heading - Dynamic Text
        if (MODE_CHORD == mode || MODE_SCALE == mode) {
            heading1.setText("Root");
            AccessibilityHelper.setDescription(container1, "Select Root");
        } else if (MODE_MODULATION == mode) {
            heading1.setText("Key 1");
            AccessibilityHelper.setDescription(container1, "Select Key 1");
        }

        // Parameter 2 Heading - Dynamic Text
        if (MODE_CHORD == mode) {
            heading2.setText("Chord");
            AccessibilityHelper.setDescription(container2, "Select Chord");
        } else if (MODE_SCALE == mode) {
            heading2.setText("Scale");
            AccessibilityHelper.setDescription(container2, "Select Scale");
        } else if (MODE_MODULATION == mode) {
            heading2.setText("Modulation Type");
            AccessibilityHelper.setDescription(container2, "Select Modulation Type");
        }

        // set defaults
        if (chord == null)
            chord = Chord.createChord("M", Note.parse("C4"), NoteNameSettings.useDistinctLetterNames(hostActivity), false);
        // Defaults apply only to unset values, so a root or chord chosen before a repeat setup is
        // kept.
        if (rootNote == null)
            rootNote = Note.parse("C4");

        // Text, Click handling of Parameter - 1
        // For Modulation, it will be a chord
        if (MODE_MODULATION == mode)
            param1Text.setText(chord.getName());
        else
            param1Text.setText(rootNote.name);
        // Mode 0 of ParamClickListener opens the root or starting-chord dialog; mode 1, attached
        // below, opens the list of items.
        container1.setOnClickListener(new ParamClickListener(this, hostActivity, 0));

        // Fill the choices for Parameter - 2
        populateItems();

        // Search hint for Parameter - 2
        if (MODE_SCALE == mode)
            searchHint = hostActivity.getResources().getString(R.string.str_search_in_scales);
        else if (MODE_CHORD == mode)
            searchHint = hostActivity.getResources().getString(R.string.str_search_in_chords);
        else if (MODE_MODULATION == mode)
            searchHint = hostActivity.getResources().getString(R.string.str_search_in_modulation_types);

        // Text, Click handling of Parameter - 2
        container2.setOnClickListener(new ParamClickListener(this, hostActivity, 1));

        // For Scale, keep the selected name if there is one, else take the second item;
        // otherwise take the first item
        if (MODE_SCALE == mode) {
            // Scale mode keeps an existing name and otherwise takes the second item, which needs
            // at least two scales in the list.
            if ((selectedName == null) || selectedName.isEmpty())
                selectedName = items.get(1).name;
        } else {
            // Chord and modulation modes always restart from the first item; in modulation mode
            // that is "All".
            selectedName = items.get(0).name;
        }
        param2Text.setText(selectedName);

        // Reports the starting selection with byUser false, so the listener can tell it apart from
        // a change the user made.
        notifyChange(false);
    }
}
