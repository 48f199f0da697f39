/*
 * RecyclerView adapter that shows each Scale in items as one row. A row has a serial number, the
 * root plus scale name, and three parallel columns: note names, triad names and seventh-chord
 * names. Binding fills one slot per note and hides any spare slots. It shows a VIP badge on
 * VIP-only scales when the user is not VIP. Locked rows get the shared clickListener. Unlocked
 * rows get three new MatchingScaleClickListener objects that play items through the host fragment.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import e.ButtonClickListener;
import theme.ThemeColors;

import java.util.ArrayList;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;
import music.chord.ScaleDefinition;

public final class MatchingScalesAdapter extends RecyclerView.Adapter<ScaleViewHolder>
{
	public Activity activity = null;
	/**
	 * A raw list that must contain only Scale objects, since onBindViewHolder casts each entry.
	 */
	public final ArrayList items = new ArrayList<>(); // <Scale>
	/**
	 * Handed to every MatchingScaleClickListener, which casts it to FragMatchingScales.
	 */
	public final ChordHost itemListener;
	
	public MatchingScalesAdapter(FragmentActivity activity, ChordHost itemListener)
	{
		this.activity = activity;
		this.itemListener = itemListener;
	}
	
	@Override
	public int getItemCount()
	{
		return items.size();
	}
	
	@Override
	public void onBindViewHolder(ScaleViewHolder holder, int index)
	{
		Scale scale = (Scale)items.get(index);
		ArrayList notes = scale.getNotes();
		ArrayList triads = scale.getTriads();
		ArrayList sevenths = scale.getSeventhChords();
		
		// Stored so the click listeners read the scale bound now; RecyclerView reuses a holder for
		// other positions.
		holder.item = scale;
		
		// Serial numbers are one-based: position 0 shows "1".
		String serialNumber = Integer.toString(index + 1);
		holder.serialView.setText(serialNumber);
		
		ScaleDefinition definition = scale.definition;
		// The name joins the first note's name and the definition name with a space. The notes
		// list must not be empty, or get(0) throws.
		String scaleName = ((Note)notes.get(0)).name + " " + definition.name;
		holder.nameView.setText(scaleName);
		// The holder's slot count bounds the loop. Triads and sevenths are read at the same index
		// as notes, so each must have at least as many entries as notes. Example: a seven-note
		// scale in eight slots fills slots 0–6 in all three columns and hides slot 7. Notes beyond
		// the slot count are not shown.
		for(int noteIndex = 0; (noteIndex < holder.scaleNoteViews.size()); noteIndex++)
		{
			if(noteIndex < notes.size())
			{
				((TextView)holder.scaleNoteViews.get(noteIndex)).setText(((Note)notes.get(noteIndex)).name);
				// The same style arguments, -1 and false, are used for every slot in all three
				// columns.
				AppState.applyTextStyle(activity, (TextView)holder.scaleNoteViews.get(noteIndex), -1, false);
				((TextView)holder.scaleNoteViews.get(noteIndex)).setVisibility(View.VISIBLE);
				((TextView)holder.triadNoteViews.get(noteIndex)).setText(((Chord)triads.get(noteIndex)).getName());
				AppState.applyTextStyle(activity, (TextView)holder.triadNoteViews.get(noteIndex), -1, false);
				((TextView)holder.triadNoteViews.get(noteIndex)).setVisibility(View.VISIBLE);
				((TextView)holder.seventhNoteViews.get(noteIndex)).setText(((Chord)sevenths.get(noteIndex)).getName());
				AppState.applyTextStyle(activity, (TextView)holder.seventhNoteViews.get(noteIndex), -1, false);
				((TextView)holder.seventhNoteViews.get(noteIndex)).setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView)holder.scaleNoteViews.get(noteIndex)).setVisibility(View.GONE);
				((TextView)holder.triadNoteViews.get(noteIndex)).setVisibility(View.GONE);
				((TextView)holder.seventhNoteViews.get(noteIndex)).setVisibility(View.GONE);
			}
		}
		
		// The badge appears only when the scale is VIP-only and ThemeColors reports that the user
		// is not VIP.
		if(definition.vipOnly)
		{
			if(ThemeColors.isVip(activity))
			{
				holder.vipView.setVisibility(View.GONE);
			}
			else
			{
				holder.vipView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.vipView.setVisibility(View.GONE);
		}
		
		// The menu button is hidden on every row.
		holder.menuButton.setVisibility(View.GONE);
		
		android.view.View.OnClickListener noteListener, seventhListener, triadListener;
		// This repeats the badge test. Locked rows send all three columns to the shared
		// clickListener, so their taps never reach MatchingScaleClickListener.
		if(definition.vipOnly && (false == ThemeColors.isVip(activity)))
		{
			noteListener =
			  seventhListener =
				triadListener = clickListener;
		}
		else
		{
			// New listeners are created on each bind and tied to this holder. Their modes 0, 1 and
			// 2 select notes, triads and sevenths.
			noteListener = new MatchingScaleClickListener(this, holder, 0);
			triadListener = new MatchingScaleClickListener(this, holder, 1);
			seventhListener = new MatchingScaleClickListener(this, holder, 2);
		}
		
		// Tags and listeners are set on every slot, hidden ones included. Each tag's offset equals
		// its slot index, which MatchingScaleClickListener uses to index the scale's lists.
		for(int noteIndex = 0; (noteIndex < holder.scaleNoteViews.size()); noteIndex++)
		{
			NoteSelectionTag tagDataA = new NoteSelectionTag();
			tagDataA.offset = noteIndex;
			((TextView)holder.scaleNoteViews.get(noteIndex)).setTag(tagDataA);
			((TextView)holder.scaleNoteViews.get(noteIndex)).setSelected(false);
			((TextView)holder.scaleNoteViews.get(noteIndex)).setOnClickListener(noteListener);
			
			NoteSelectionTag tagDataB = new NoteSelectionTag();
			tagDataB.offset = noteIndex;
			((TextView)holder.triadNoteViews.get(noteIndex)).setTag(tagDataB);
			((TextView)holder.triadNoteViews.get(noteIndex)).setSelected(false);
			((TextView)holder.triadNoteViews.get(noteIndex)).setOnClickListener(triadListener);
			
			NoteSelectionTag tagDataC = new NoteSelectionTag();
			tagDataC.offset = noteIndex;
			((TextView)holder.seventhNoteViews.get(noteIndex)).setTag(tagDataC);
			((TextView)holder.seventhNoteViews.get(noteIndex)).setSelected(false);
			((TextView)holder.seventhNoteViews.get(noteIndex)).setOnClickListener(seventhListener);
		}
	}
	
	@Override
	public ScaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
						  .inflate(R.layout.frag_matching_scales_list_item, parent, false);
		return new ScaleViewHolder(itemView);
	}
	
	/**
	 * One shared instance serves all locked rows; it is created when the adapter is constructed.
	 */
	public final ButtonClickListener clickListener = new ButtonClickListener(11, this);
}
