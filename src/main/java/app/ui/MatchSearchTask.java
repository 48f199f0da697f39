package app.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;
import music.chord.ScaleDefinition;

/**
 * Tries every scale definition at every root spelling and publishes each scale whose notes and
 * chords include all required ones. The current scale is skipped. Matches reach the adapter one by
 * one on the UI thread.
 */
public final class MatchSearchTask extends AsyncTask<Void, Scale, Void> {
    public final FragMatchingScales fragment;
    public final List requiredTriads;
    public final List requiredScaleNotes;
    public final List requiredSevenths;
    public final boolean useAltNames;
    public final boolean distinctLetterNames;

    /**
     * The lists are stored as given, not copied. Changes made by the caller while the task runs
     * are seen by the search.
     */
    public MatchSearchTask(
            FragMatchingScales fragment,
            ArrayList scaleNotes,
            ArrayList chordsTriads,
            ArrayList chordsSevenths,
            boolean useAltNames,
            boolean distinctLetterNames) {
        this.fragment = fragment;
        this.requiredScaleNotes = scaleNotes;
        this.requiredTriads = chordsTriads;
        this.requiredSevenths = chordsSevenths;
        this.useAltNames = useAltNames;
        this.distinctLetterNames = distinctLetterNames;
    }

    @Override
    public final Void doInBackground(Void... params) {

        ArrayList scaleNames = new ArrayList();
        for (int i = 0; i < Scale.scales.size(); i++) {
            scaleNames.add(((ScaleDefinition) Scale.scales.get(i)).name);
        }

        ArrayList<String> roots = new ArrayList<>();
        // The spelling set picks the candidate roots, so published scales follow the same sharp or
        // flat naming.
        if (useAltNames) {
            roots.addAll(Arrays.asList(Note.SHARP_NAMES));
        } else {
            roots.addAll(Arrays.asList(Note.FLAT_NAMES));
        }

        for (int x = 0; x < roots.size(); x++) {
            if (isCancelled()) {
                break;
            }

            // Every candidate root takes the octave of the current scale's root, e.g. name "D"
            // with octave 4 gives "D4".
            final String root = roots.get(x) + FragMatchingScales.currentScale.getRoot().octave;
            l_2:
            for (int i = 0; i < scaleNames.size(); i++) {
                // Cancellation is checked per scale as well as per root. This break only leaves
                // the inner loop; the outer check then stops the search.
                if (isCancelled()) {
                    break;
                }

                Scale scale = Scale.create((String) scaleNames.get(i), Note.parse(root), distinctLetterNames, this.useAltNames);
                // Scale.create can return null for a name/root pair; such pairs are skipped.
                if (scale == null) {
                    continue l_2;
                }
                // Skips the scale being matched against. Comparing root pitch classes catches it
                // under either sharp or flat spelling.
                if (scale.definition
                                .name
                                .equals(FragMatchingScales.currentScale.definition.name)
                        && scale.getRoot().getPitchClass()
                                == FragMatchingScales.currentScale.getRoot().getPitchClass()) {
                    continue l_2;
                }

                final ArrayList<Note> notes = scale.getNotes();
                final ArrayList<Chord> triads = scale.getTriads();
                final ArrayList<Chord> seventhChords = scale.getSeventhChords();

                boolean isAMatch = true;
                // If ALL of this Scale's Notes must match with ALL of the required scale Notes.
                l_scale:
                {
                    // Matching is by pitch class, so enharmonic spellings count as equal. The
                    // scale may hold extra notes. An empty required list matches every scale.
                    for (int y = 0; y < this.requiredScaleNotes.size(); y++) {
                        final Note reqNote = (Note) this.requiredScaleNotes.get(y);
                        boolean match = false;
                        for (int ni = 0; ni < notes.size(); ni++) {
                            final Note note = notes.get(ni);
                            if (reqNote.getPitchClass() == note.getPitchClass()) {
                                match = true;
                                break;
                            }
                        }
                        if (!match) {
                            // this scale does not have the key specified!
                            isAMatch = match;
                            break l_scale;
                        }
                    }
                }

                // If ALL of this Scale's Triads must match with ALL of the required Triads chords.
                l_triad:
                {
                    // A required triad matches only a scale triad with the same chordTypeIndex and
                    // the same root pitch class.
                    for (int y = 0; y < this.requiredTriads.size(); y++) {
                        final Chord chordReq = (Chord) requiredTriads.get(y);
                        boolean match = false;
                        // Compare the required triad to what the scale has
                        for (int ci = 0; ci < triads.size(); ci++) {
                            final Chord chord = triads.get(ci);
                            // require that the "minor", "major" and "augmented, etc." be the same,
                            // and also the Chord NOTE should be equal, meaning if this scale's corresponding chord
                            // is not exactly on the required one, then the scale does not match.
                            if (chord.chordTypeIndex == chordReq.chordTypeIndex
                                    && chordReq.getRoot().getPitchClass() == chord.getRoot().getPitchClass()) {
                                match = true;
                                break;
                            }
                        }
                        // this scale does not have the key specified!
                        if (!match) {
                            isAMatch = false;
                            break l_triad;
                        }
                    }
                }

                // If ALL of this Scale's 7th Chords must match with ALL of the required 7th chords.
                l_seventh:
                {
                    for (int y = 0; y < this.requiredSevenths.size(); y++) {
                        final Chord chordReq7 = (Chord) this.requiredSevenths.get(y);
                        boolean match = false;
                        // Compare the required 7th chord to what the scale has
                        for (int ci = 0; ci < seventhChords.size(); ci++) {
                            final Chord chord7 = seventhChords.get(ci);
                            if (chord7.chordTypeIndex == chordReq7.chordTypeIndex) {
                                if (chordReq7.getRoot().getPitchClass() == chord7.getRoot().getPitchClass()) {
                                    match = true;
                                    break;
                                }
                            }
                        }
                        // this scale does not have the key specified!
                        if (!match) {
                            isAMatch = false;
                            break l_seventh;
                        }
                    }
                }

                // This scale also match the required chords!
                if (isAMatch) {
                    // Delivered to onProgressUpdate on the UI thread.
                    publishProgress(scale);
                }
            }
        }

        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        // Style 4 stays on the count view while searching; onPostExecute restores -1.
        AppState.applyTextStyle(fragment.requireContext(), fragment.matchCountView, 4, false);

        // Clean current adapter
        fragment.resultsAdapter.items.clear();
        fragment.resultsAdapter.notifyDataSetChanged();
        fragment.resultsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPostExecute(Void aVoid) {
        // AsyncTask skips this when the task was cancelled, so the style and results visibility
        // stay as set in onPreExecute.
        super.onPostExecute(aVoid);

        AppState.applyTextStyle(fragment.requireContext(), fragment.matchCountView, -1, false);
        fragment.setResultsVisible(fragment.resultsAdapter.getItemCount() > 0);
    }

    @Override
    public final void onProgressUpdate(Scale... values) {
        // add scale to the Adapter;
        super.onProgressUpdate(values);

        final Scale scale = values[0];
        if (scale != null) {
            ArrayList items = fragment.resultsAdapter.items;
            items.add(scale);
            // Notifies only the appended row, e.g. a third match inserts at position 2.
            fragment.resultsAdapter.notifyItemRangeInserted(items.size() - 1, 1);
        }

        // The count refreshes even when a null value is skipped.
        fragment.matchCountView.setText(String.valueOf(fragment.resultsAdapter.getItemCount()));
    }
}
