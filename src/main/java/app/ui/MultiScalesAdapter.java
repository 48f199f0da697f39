/*
 * Binds a list of scales to rows of the Matching Scales list layout. Each row shows its number,
 * the name built from its first note and scale, and as many notes, triads and seventh chords as
 * the holder has views, with spare views hidden. VIP-only scales, for a user who isn't VIP, show
 * the VIP badge and send every note tap to one shared button listener; other rows get a
 * ScaleNoteClickListener per column. Every bind resets tags and selection, because recycled
 * holders keep the state of the row they last showed. scheduleDelayedRefresh rebinds all rows 600
 * ms later on the main thread.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import e.ButtonClickListener;

import java.util.ArrayList;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

import theme.ThemeColors;

public final class MultiScalesAdapter extends RecyclerView.Adapter<ScaleViewHolder> {

    public final ButtonClickListener clickListener;
    /**
     * Starts empty; the rows are whatever this list holds when the adapter is next notified.
     */
    public final ArrayList<Scale> items;
    public final MarkerInterface host;
    public final int menuResId;
    public Activity activity = null;

    public MultiScalesAdapter(androidx.fragment.app.FragmentActivity activity, MarkerInterface listener) {
        menuResId = R.menu.frag_multi_scales_context_menu;
        items = new ArrayList<>();
        this.activity = activity;
        // One instance is shared by every locked row, since it gets only this adapter and not the
        // row.
        clickListener = new ButtonClickListener(14, this);
        host = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ScaleViewHolder holder, int position) {
        Scale currItem = items.get(position);
        ArrayList<Note> currNotes = currItem.getNotes();
        ArrayList<Chord> currTriad = currItem.getTriads();
        ArrayList<Chord> currSevenths = currItem.getSeventhChords();

        holder.item = currItem;
        // set the views for this item
        String serialNumber = Integer.toString(position + 1);

        holder.serialView.setText(serialNumber);
        // For example, a first note named D and a definition named Dorian show D Dorian.
        String scaleName = currNotes.get(0).name + " " + currItem.definition.name;
        holder.nameView.setText(scaleName);

        for (int i = 0; i < holder.scaleNoteViews.size(); ++i) {
            // The triad and seventh lists are indexed by the same i, so they need at least as many
            // entries as there are notes. A holder with 7 views and a 5-note scale shows 5 columns
            // and hides 2.
            if (i < currNotes.size()) {
                holder.scaleNoteViews.get(i).setText(currNotes.get(i).name);
                // Clearing the background keeps a highlight from the row this holder showed before
                // from carrying over.
                holder.scaleNoteViews.get(i).setBackground(null);
                holder.scaleNoteViews.get(i).setVisibility(View.VISIBLE);

                holder.triadNoteViews.get(i).setText(currTriad.get(i).getName());
                holder.triadNoteViews.get(i).setBackground(null);
                holder.triadNoteViews.get(i).setVisibility(View.VISIBLE);

                holder.seventhNoteViews.get(i).setText(currSevenths.get(i).getName());
                holder.seventhNoteViews.get(i).setBackground(null);
                holder.seventhNoteViews.get(i).setVisibility(View.VISIBLE);
            } else {
                holder.scaleNoteViews.get(i).setText(null);
                holder.scaleNoteViews.get(i).setVisibility(View.GONE);

                holder.triadNoteViews.get(i).setText(null);
                holder.triadNoteViews.get(i).setVisibility(View.GONE);

                holder.seventhNoteViews.get(i).setText(null);
                holder.seventhNoteViews.get(i).setVisibility(View.GONE);
            }
        }

        if (currItem.definition.vipOnly) {
            if (ThemeColors.isVip(activity))
                holder.vipView.setVisibility(View.GONE);
            else
                holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

        View.OnClickListener noteClickListener, triadClickListener, seventhClickListener;
        // Uses the same test as the badge above, so only rows showing the badge get the shared
        // listener.
        if (currItem.definition.vipOnly && !ThemeColors.isVip(activity)) {
            noteClickListener = clickListener;
            triadClickListener = clickListener;
            seventhClickListener = clickListener;
        } else {
            noteClickListener = new ScaleNoteClickListener(this, holder, 0);
            triadClickListener = new ScaleNoteClickListener(this, holder, 1);
            seventhClickListener = new ScaleNoteClickListener(this, holder, 2);
        }

        // reset the selection tags and click listeners of all note views
        for (int i = 0; i < holder.scaleNoteViews.size(); ++i) {
            // A new tag on each bind carries the column index, and the selection is cleared so
            // that selection state never moves between rows.
            SelectionTag scaleTag = new SelectionTag();
            scaleTag.selectedIndex = i;
            holder.scaleNoteViews.get(i).setTag(scaleTag);
            holder.scaleNoteViews.get(i).setSelected(false);
            holder.scaleNoteViews.get(i).setOnClickListener(noteClickListener);

            SelectionTag triadTag = new SelectionTag();
            triadTag.selectedIndex = i;
            holder.triadNoteViews.get(i).setTag(triadTag);
            holder.triadNoteViews.get(i).setSelected(false);
            holder.triadNoteViews.get(i).setOnClickListener(triadClickListener);

            SelectionTag seventhTag = new SelectionTag();
            seventhTag.selectedIndex = i;
            holder.seventhNoteViews.get(i).setTag(seventhTag);
            holder.seventhNoteViews.get(i).setSelected(false);
            holder.seventhNoteViews.get(i).setOnClickListener(seventhClickListener);
        }

        // handle the menu button
        MenuClickListener menuClickListener = new MenuClickListener(this, holder, position, 1);
        holder.menuButton.setOnClickListener(menuClickListener);
    }

    @Override
    public ScaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_matching_scales_list_item, parent, false);
        // Return a new holder instance
        return new ScaleViewHolder(itemView);
    }

    public void scheduleDelayedRefresh() {
        Handler handler = new Handler(Looper.getMainLooper());
        // After 600 ms, DelayedRunnable kind 8 calls notifyDataSetChanged, rebinding every row so
        // serial numbers and captured positions match the list again.
        handler.postDelayed(new DelayedRunnable(8, this), 600);
    }
}
