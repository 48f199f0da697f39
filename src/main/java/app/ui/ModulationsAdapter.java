package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import androidx.core.content.ContextCompat;
import music.chord.Chord;
import music.chord.Modulation;
import billing.AppSettings;

import java.util.ArrayList;

/**
 * Each item is one modulation. Its chords are laid out four per table row, and the table is
 * rebuilt on every bind.
 */
public final class ModulationsAdapter extends RecyclerView.Adapter<ModulationViewHolder> {
   public Context context = null;
    /**
     * The chord view currently drawn as selected. It is swapped when a view whose id equals
     * selectedId is bound.
     */
    public View selectedView = null;

    // The id of the currently selected modulation item if any.
   // Id is supposed to be
   // unique for a chord of a modulation. 
   // In each id, the 3 least signifficant digits represent "the id
   // of the chord in that modulation", while the remaining digits
   // signify "the modulation id".
   public int selectedId = -1;

    public boolean showRomanNumerals = false;

    public final ModulationChordClickListener becomeVipListener;
    public final ModulationChordClickListener selectChordListener;

    public final ModulationsFragment host;

    // Holds the background colours shown behind the roman numerals.
    public final int [] textColors = new int[7];

    public final float density;

    public ModulationsAdapter(Context context, ModulationsFragment host){
        this.context = context;
        this.host = host;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels per dp; for example 3.0 on a 480 dpi screen, which makes the 2dp margin below 6
        // pixels.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);

        becomeVipListener = new ModulationChordClickListener(this, 0);
        selectChordListener = new ModulationChordClickListener(this, 1);

        // Get the colours for the roman numerals.
        textColors[0] = ContextCompat.getColor(context, R.color.colorTextBg1);
        textColors[1] = ContextCompat.getColor(context, R.color.colorTextBg2);
        textColors[2] = ContextCompat.getColor(context, R.color.colorTextBg3);
        textColors[3] = ContextCompat.getColor(context, R.color.colorTextBg4);
        textColors[4] = ContextCompat.getColor(context, R.color.colorTextBg5);
        textColors[5] = ContextCompat.getColor(context, R.color.colorTextBg6);
        textColors[6] = ContextCompat.getColor(context, R.color.colorTextBg7);

    }

    // Holds all the chord progressions to show in a modulation.
    public final ArrayList modulations = new ArrayList();

    @Override
    public final int getItemCount() {
        return modulations.size();
    }

    @Override
    public final void onBindViewHolder(final ModulationViewHolder viewHolder, int position) {
        final Modulation currentModulation = (Modulation) modulations.get(position);

        // Add the current modulation's id to display as its list item number.
        String modulationId = Integer.toString(position + 1);
        viewHolder.serialNumberText.setText(modulationId);
        // Set its name.
        viewHolder.modulationNameText.setText(currentModulation.name);
        // Remove all child views from the current chordsTable layout.
        viewHolder.chordsTable.removeViews(0, viewHolder.chordsTable.getChildCount());
        // Create a row to add to the table.
        TableRow tRow = null;

        // Start adding each of the chords to the table.
        Chord currentChord = null;
        int textColorId = 0;
        // True while the previous chord had a second numeral; used to decide when to advance the
        // colour.
        boolean charactersPresentInLastColunn = false;
        for(int chordsLoopCounter = 0; chordsLoopCounter < currentModulation.chords.size();
            chordsLoopCounter++){
            currentChord = currentModulation.chords.get(chordsLoopCounter);

            // Create the row only if necessary.  Our rows will have 4 columns each.
            if(chordsLoopCounter % 4 == 0){
                // A new row is created only at chords 0, 4, 8 and so on. The chords in between
                // reuse tRow.
                tRow = new TableRow(context);
                TableRow.LayoutParams rowLp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

                tRow.setLayoutParams(rowLp);
            }

            View chordView = LayoutInflater.from(context).inflate(R.layout.frag_modulations_list_item_chord, tRow, false);
            // Set a unique id for each inflated view.  Do this by multiplying the current
            // modulation's id by 1000 and adding to this, the chord counter's id.
            // This assumes that we will never have a chord count of over 999 per progression.
            final int chordId = (position * 1000) + chordsLoopCounter;

            // Set layout params with a 2dp margin on all sides.
            TableRow.LayoutParams cLp = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            int margin2dp = (int)(2 * density);
            cLp.setMargins(margin2dp, margin2dp, margin2dp, margin2dp);
            chordView.setLayoutParams(cLp);

            // Set a tag for this new chord view.
            chordView.setTag(new ChordTag(chordId, currentChord));

            // Views are recreated on each bind, so the selected look is applied again to whichever
            // new view matches selectedId.
            if(chordId == selectedId){
                // Format this newly found view as selected and also
                // unformat the previous selected view.
                try {
                    AppState.applyRoundedBackground(context, chordView, true);
                } catch (Exception e) {
                    // Styling failures are only logged, so the rest of the item still binds.
                    e.printStackTrace();
                }

                // For old view, remove the selected formatting.
                if(selectedView != chordView)
                {try {
                    AppState.applyRoundedBackground(context, selectedView, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }}
                selectedView = chordView;
            }

            // VIP status is read on each bind, so a change shows once the item is bound again.
            boolean isVipUser = AppSettings.getInstance().isVip();

            if(currentModulation.vipOnly){

                if(AppSettings.getInstance().isVip())
                {
                    viewHolder.vipOnlyText.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.vipOnlyText.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                viewHolder.vipOnlyText.setVisibility(View.GONE);
            }
            // Chords of a VIP only modulation get a different listener
            // when the user is not VIP.
            if(currentModulation.vipOnly
                    && !isVipUser){
                // Set the listener.
                chordView.setOnClickListener(becomeVipListener);
            }else{
                // When the user is VIP, or the modulation is not VIP only, clicks select the
                // chord.
                chordView.setOnClickListener(selectChordListener);
            }

            TextView chordNameLabel = (TextView) chordView.findViewById(R.id.txtChordName);
            chordNameLabel.setText(currentChord.getName());

            LinearLayout roman1Container = (LinearLayout) chordView.findViewById(R.id.llRoman1Container);
            LinearLayout roman2Container = (LinearLayout) chordView.findViewById(R.id.llRoman2Container);
            if(showRomanNumerals) {
                // Make sure the roman number container view is visible.
                roman1Container.setVisibility(View.VISIBLE);
                roman2Container.setVisibility(View.VISIBLE);

                final TextView scale1Colour = (TextView) chordView.findViewById(R.id.txtScale1Colour);
                final TextView scale2Colour = (TextView) chordView.findViewById(R.id.txtScale2Colour);
                TextView scale1Roman = (TextView) chordView.findViewById(R.id.txtScale1Roman);
                TextView scale2Roman = (TextView) chordView.findViewById(R.id.txtScale2Roman);
                scale1Roman.setText(currentChord.text);
                scale2Roman.setText(currentChord.extra);

                // Hide the containers if its text is empty.
                if("".equals(currentChord.text)){
                    roman1Container.setVisibility(View.GONE);
                }

                if("".equals(currentChord.extra)){
                    roman2Container.setVisibility(View.GONE);
                }

                // Move to the next colour when a column without a second
                // numeral follows a column with one.
                if(!"".equals(currentChord.extra)){
                    // This column is also not empty and hence set the flag.
                    charactersPresentInLastColunn = true;
                }else if(charactersPresentInLastColunn){
                    // This column is empty but previous column is not empty, hence toggle textcolorid.
                    textColorId++;
                    // Reset the characters in column flag.
                    charactersPresentInLastColunn = false;
                }

                // Apply the colour for each of the roman numeral containers;
                // the second one uses the next colour.
                scale1Colour.setBackgroundColor(textColors[textColorId % 7]);
                // The second numeral takes the next colour, which becomes the first numeral's
                // colour once the group advances.
                scale2Colour.setBackgroundColor(textColors[(textColorId + 1) % 7]);

            }else{
                // Collapse the container view.
                roman1Container.setVisibility(View.GONE);
                roman2Container.setVisibility(View.GONE);
            }

            // The inflated view was not attached on inflate, so it is added to the row here.
            tRow.addView(chordView);

            // Add each new row to the table layout once.
            if(chordsLoopCounter % 4 == 0){
				TableLayout.LayoutParams rowLp = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				viewHolder.chordsTable.addView(tRow, rowLp);
            }
        }
    }

    @Override
    public final ModulationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_modulations_list_item, parent, false);

        return new ModulationViewHolder(itemView);
    }


}
