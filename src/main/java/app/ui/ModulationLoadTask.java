/*
 * Background task with two jobs chosen by taskType. Type 0 reads the modulation_list.csv asset
 * into the static Modulation.modulations list behind a progress dialog that can't be dismissed,
 * then has the fragment's chooser fill its items. Type 1 walks that list for modulations whose
 * name matches key, or all of them for "All", and whose first chord type matches the selected
 * chord. It shifts each match to the selected root and hands it to the fragment's adapter one at a
 * time, updating the count and empty state. Type 1 finds nothing until type 0 has filled the list.
 * Every phase first re-reads the fragment and stops if it is gone or being removed.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import files.FileUtils;
import music.chord.Chord;
import music.chord.Modulation;
import music.chord.Note;

public final class ModulationLoadTask extends AsyncTask<Void, Modulation, Void> {
    /**
     * Held weakly so the task doesn't keep a closed fragment alive; each phase re-reads it.
     */
    public final WeakReference<ModulationsFragment> fragmentRef;

    public final int taskType;
    public final Chord chord;
    public final String key;
    public final boolean useSharps;
    public final boolean conformToScale;

    /**
     * Set only by type 0. The fragment's onPause also dismisses it when it cancels the task.
     */
    public ProgressDialog progressDialog = null;

    public ModulationLoadTask(ModulationsFragment fragment, int taskType, Chord chord, String key,
                              boolean useSharps, boolean conformToScale) {
        fragmentRef = new WeakReference<>(fragment);

        this.taskType = taskType;
        this.chord = chord;
        this.key = key;
        this.useSharps = useSharps;
        this.conformToScale = conformToScale;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        ModulationsFragment fragment = fragmentRef.get();
        if (null == fragment || fragment.isRemoving())
            return;

        // Both types empty the adapter and clear its selection before work starts, so old rows
        // never mix with new ones.
        if (0 == taskType) {
            progressDialog = new ProgressDialog(fragment.getContext());
            progressDialog.setTitle("");
            progressDialog.setMessage("Loading Progressions...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            fragment.matchAdapter.modulations.clear();
            fragment.matchAdapter.selectedId = -1;
            fragment.matchAdapter.notifyDataSetChanged();
        } else if (1 == taskType) {
            fragment.countText.setText("0");
            // Style 4 marks the count while a search runs; onPostExecute sets it back with -1.
            AppState.applyTextStyle(fragment.requireContext(), fragment.countText,
                    4, false);
            fragment.matchAdapter.modulations.clear();
            fragment.matchAdapter.selectedId = -1;
            fragment.matchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Void doInBackground(Void... v) {
        ModulationsFragment fragment = fragmentRef.get();
        if (null == fragment || fragment.isRemoving())
            return null;

        if (0 == taskType) {
            // If the asset text is null, nothing is parsed and the list keeps what it already
            // held.
            String text = FileUtils.readAsset(fragment.getActivity(), "modulation_list.csv");
            ArrayList<Modulation> modulations = Modulation.modulations;
            if (null != text) {
                String lines[] = text.split("\n");
                // The data version is the first comma field of the first line. It stays -1 when
                // that field doesn't parse as an integer, and then no parsing happens.
                int dataVersion = -1;
                if (lines.length >= 1) {
                    String title[] = lines[0].split(",");
                    try {
                        dataVersion = Integer.parseInt(title[0]);
                    } catch (NumberFormatException e) {
                        System.out.println("Could not parse " + e);
                    }
                }

                // Modulation.currentId is static, so the rows are parsed only when the file's
                // version differs from the last one parsed in this process.
                if (-1 != dataVersion && dataVersion != Modulation.currentId) {
                    Modulation.currentId = dataVersion;
                    String preName = "";
                    // Data rows start at the third line. Column 0 is the name (blank means reuse
                    // the previous row's name), column 5 is the lyric flag "Y" in any case, and
                    // columns from 6 on are chord cells up to the first empty one.
                    for (int i = 2; i < lines.length; i++) {
                        String[] items = lines[i].split(",");
                        String name = items[0];
                        ArrayList<Chord> chords = new ArrayList<>();
                        // 0 means the line was parsed without error
                        int errCode = 0;
                        boolean lyric = false;
                        // A do-while(false) serves as a block that break can leave early. Any
                        // break after errCode is set to 1 drops the whole row.
                        do {
                            // A blank name is only allowed once an earlier row has given one.
                            if ("".equals(name) && "".equals(preName)) {
                                errCode = 1;
                                break;
                            }
                            if (!"".equals(name)) {
                                preName = name;
                            }
                            lyric = items.length > 5 && "Y".equalsIgnoreCase(items[5]);

                            for (int j=6; j< items.length; j++) {
                                if (items[j].equals("") && 0 == chords.size()) {
                                    errCode = 1;
                                    break;
                                } else if (items[j].equals("")) {
                                    break;
                                }

                                // A cell must split on '=' into exactly two parts: the chord text,
                                // then a label with an optional ':' extra that goes into c.extra.
                                String chordItem[] = items[j].split("=");
                                if (2 != chordItem.length) {
                                    errCode = 1;
                                    break;
                                }

                                // The chord text is parsed twice. With false it yields a note name
                                // placed in octave 4; with true it gives createChord's first
                                // argument. A null chord drops the row.
                                String type = Chord.parseRoot(chordItem[0], false);
                                Chord c = Chord.createChord(Chord.parseRoot(chordItem[0], true),
                                        Note.parse(type + "4"), true, false);
                                if (null != c) {
                                    String text_attr[] = chordItem[1].split(":");
                                    c.text = text_attr[0];
                                    if (text_attr.length > 1) {
                                        c.extra = text_attr[1];
                                    }
                                    chords.add(c);
                                } else {
                                    errCode = 1;
                                    break;
                                }
                            }
                            // Rows without a single chord are dropped, such as one whose first
                            // chord cell is empty.
                            if (0 == chords.size()) {
                                errCode = 1;
                            }
                            name = preName;
                        } while(false);

                        if (0 == errCode) {
                            Modulation modulation = new Modulation(name, chords, lyric);
                            Modulation.modulations.add(modulation);
                        }
                    }
                }
            }
        } else if (1 == taskType) {
            // A search needs a chord and a non-empty key, or it ends at once.
            if (null == chord || null == key || "".equals(key)) {
                return null;
            }

            for (int i = 0; i < Modulation.modulations.size(); i++) {
                // Cancelling the task from the fragment's onPause stops the loop between
                // modulations.
                if (isCancelled()) {
                    break;
                }

                Modulation modulation = null;
                // The bounds are checked again on each pass against the static list's current
                // size.
                if (i >= 0 && i < Modulation.modulations.size()) {
                    modulation = Modulation.modulations.get(i);
                }

                if (null != modulation
                        && (modulation.name.equals(key) || "All".equals(key))) {
                    ArrayList<Chord> chords = modulation.chords;
                    Chord firstChord = chords.get(0);
                    // Only modulations whose first chord has the same type name as the selected
                    // chord match.
                    if (firstChord.getTypeName().equals(chord.getTypeName())) {
                        Note targetRoot = chord.getRoot();
                        Note note = chords.get(0).getRoot();

                        // Each chord shifts by the root pitch difference. For example, a target
                        // root pitch of 7 and a first root pitch of 2 give a shift of 5. Each
                        // chord is then moved to the target's octave.
                        if (targetRoot.pitch != note.pitch) {
                            int diff = chords.get(0).getRoot().pitch;
                            int transposeDegree = targetRoot.pitch - diff;

                            for (int j = 0; j < chords.size(); j++) {
                                Chord c = chords.get(j);
                                c.transpose(transposeDegree, useSharps, conformToScale);
                                c.moveRoot(targetRoot.octave);
                            }
                        }
                        // Each match is published as soon as it is found, so rows appear while the
                        // search is still running.
                        publishProgress(modulation);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Modulation... items) {
        super.onProgressUpdate(items);

        ModulationsFragment fragment = fragmentRef.get();
        if (null == fragment || fragment.isRemoving())
            return;

        if (1 == taskType) {
            ModulationsAdapter adapter = fragment.matchAdapter;
            Modulation modulation = items[0];
            if (null != modulation) {
                adapter.modulations.add(modulation);
                // Tell the adapter's observers about the newly appended row
                adapter.notifyItemRangeInserted(adapter.modulations.size() - 1, 1);
            }
            // The count text follows the adapter's size after each added row.
            fragment.countText.setText(String.valueOf(fragment.matchAdapter.modulations.size()));

            // The first match swaps the empty message for the list.
            if (1 == fragment.matchAdapter.modulations.size()) {
                fragment.updateEmptyState(true);
            }
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Dismissed even when the fragment is gone, so the dialog never stays on screen.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        ModulationsFragment fragment = fragmentRef.get();
        if (null == fragment || fragment.isRemoving())
            return;

        if (0 == taskType) {
            // After a type 0 load, the chooser fills its items from the newly loaded list.
            fragment.chooserHelper.populateItems();
        }

        if (1 == taskType) {
            AppState.applyTextStyle(fragment.requireContext(), fragment.countText,
                    -1, false);
            // A search that ends with no rows shows the no-match message instead of the intro
            // help.
            if (0 == fragment.matchAdapter.getItemCount()) {
                fragment.updateEmptyState(true);
            }
        }
    }
}
