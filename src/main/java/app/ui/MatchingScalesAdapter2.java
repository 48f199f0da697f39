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

public final class MatchingScalesAdapter2 extends RecyclerView.Adapter<ScaleViewHolder>
{
	public Activity activity = null;
	public final ArrayList items = new ArrayList<>(); // <Scale>
	public final ChordHost itemListener;
	
	public MatchingScalesAdapter2(FragmentActivity activity, ChordHost itemListener)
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
		
		holder.item = scale;
		
		String serialNumber = Integer.toString(index + 1);
		holder.serialView.setText(serialNumber);
		
		ScaleDefinition definition = scale.definition;
		String scaleName = ((Note)notes.get(0)).name + " " + definition.name;
		holder.nameView.setText(scaleName);
		for(int zs = 0; (zs < holder.scaleNoteViews.size()); zs++)
		{
			if(zs < notes.size())
			{
				((TextView)holder.scaleNoteViews.get(zs)).setText(((Note)notes.get(zs)).name);
				AppState.applyTextStyle(activity, (TextView)holder.scaleNoteViews.get(zs), -1, false);
				((TextView)holder.scaleNoteViews.get(zs)).setVisibility(View.VISIBLE);
				((TextView)holder.triadNoteViews.get(zs)).setText(((Chord)triads.get(zs)).getName());
				AppState.applyTextStyle(activity, (TextView)holder.triadNoteViews.get(zs), -1, false);
				((TextView)holder.triadNoteViews.get(zs)).setVisibility(View.VISIBLE);
				((TextView)holder.seventhNoteViews.get(zs)).setText(((Chord)sevenths.get(zs)).getName());
				AppState.applyTextStyle(activity, (TextView)holder.seventhNoteViews.get(zs), -1, false);
				((TextView)holder.seventhNoteViews.get(zs)).setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView)holder.scaleNoteViews.get(zs)).setVisibility(View.GONE);
				((TextView)holder.triadNoteViews.get(zs)).setVisibility(View.GONE);
				((TextView)holder.seventhNoteViews.get(zs)).setVisibility(View.GONE);
			}
		}
		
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
		
		holder.menuButton.setVisibility(View.GONE);
		
		android.view.View.OnClickListener noteListener, rootNoteListener, scaleListener;
		if(definition.vipOnly && (false == ThemeColors.isVip(activity)))
		{
			noteListener =
			  rootNoteListener =
				scaleListener = clickListener;
		}
		else
		{
			noteListener = new MatchingScaleClickListener(this, holder, 0);
			scaleListener = new MatchingScaleClickListener(this, holder, 1);
			rootNoteListener = new MatchingScaleClickListener(this, holder, 2);
		}
		
		for(int zs = 0; (zs < holder.scaleNoteViews.size()); zs++)
		{
			NoteSelectionTag tagDataA = new NoteSelectionTag();
			tagDataA.offset = zs;
			((TextView)holder.scaleNoteViews.get(zs)).setTag(tagDataA);
			((TextView)holder.scaleNoteViews.get(zs)).setSelected(false);
			((TextView)holder.scaleNoteViews.get(zs)).setOnClickListener(noteListener);
			
			NoteSelectionTag tagDataB = new NoteSelectionTag();
			tagDataB.offset = zs;
			((TextView)holder.triadNoteViews.get(zs)).setTag(tagDataB);
			((TextView)holder.triadNoteViews.get(zs)).setSelected(false);
			((TextView)holder.triadNoteViews.get(zs)).setOnClickListener(scaleListener);
			
			NoteSelectionTag tagDataC = new NoteSelectionTag();
			tagDataC.offset = zs;
			((TextView)holder.seventhNoteViews.get(zs)).setTag(tagDataC);
			((TextView)holder.seventhNoteViews.get(zs)).setSelected(false);
			((TextView)holder.seventhNoteViews.get(zs)).setOnClickListener(rootNoteListener);
		}
	}
	
	@Override
	public ScaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
						  .inflate(R.layout.frag_matching_scales_list_item, parent, false);
		return new ScaleViewHolder(itemView);
	}
	
	public final ButtonClickListener clickListener = new ButtonClickListener(11, this);
}
