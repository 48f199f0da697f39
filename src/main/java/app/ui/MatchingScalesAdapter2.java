package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import e.ButtonClickListener;
import recycler.AdapterBase;
import recycler.ViewHolderBase;
import theme.ThemeColors;

import java.util.ArrayList;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;
import music.chord.ScaleDefinition;

public final class MatchingScalesAdapter2 extends AdapterBase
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
	public void onBindViewHolder(ViewHolderBase h, int index)
	{
		ScaleViewHolder holder = (ScaleViewHolder)h;
		Scale scale = (Scale)items.get(index);
		ArrayList notes = scale.getNotes();
		ArrayList triads = scale.getTriads();
		ArrayList sevenths = scale.getSevenths();
		
		holder.scale = scale;
		
		String serialNumber = Integer.toString(index + 1);
		holder.serialNumberView.setText(serialNumber);
		
		ScaleDefinition definition = scale.definition;
		String scaleName = ((Note)notes.get(0)).name + " " + definition.name;
		holder.scaleNameView.setText(scaleName);
		for(int zs = 0; (zs < holder.noteViews.size()); zs++)
		{
			if(zs < notes.size())
			{
				((TextView)holder.noteViews.get(zs)).setText(((Note)notes.get(zs)).name);
				AppState.applyTextStyle(activity, (TextView)holder.noteViews.get(zs), -1, false);
				((TextView)holder.noteViews.get(zs)).setVisibility(View.VISIBLE);
				((TextView)holder.triadViews.get(zs)).setText(((Chord)triads.get(zs)).getName());
				AppState.applyTextStyle(activity, (TextView)holder.triadViews.get(zs), -1, false);
				((TextView)holder.triadViews.get(zs)).setVisibility(View.VISIBLE);
				((TextView)holder.seventhViews.get(zs)).setText(((Chord)sevenths.get(zs)).getName());
				AppState.applyTextStyle(activity, (TextView)holder.seventhViews.get(zs), -1, false);
				((TextView)holder.seventhViews.get(zs)).setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView)holder.noteViews.get(zs)).setVisibility(View.GONE);
				((TextView)holder.triadViews.get(zs)).setVisibility(View.GONE);
				((TextView)holder.seventhViews.get(zs)).setVisibility(View.GONE);
			}
		}
		
		if(definition.premium)
		{
			if(ThemeColors.isVip(activity))
			{
				holder.vipOnlyView.setVisibility(View.GONE);
			}
			else
			{
				holder.vipOnlyView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.vipOnlyView.setVisibility(View.GONE);
		}
		
		holder.contextMenuButton.setVisibility(View.GONE);
		
		android.view.View.OnClickListener noteListener, rootNoteListener, scaleListener;
		if(definition.premium && (false == ThemeColors.isPurchased(activity)))
		{
			noteListener =
			  rootNoteListener =
				scaleListener = clickListener;
		}
		else
		{
			noteListener = new ChordTagClickListener(this, holder, 0);
			scaleListener = new ChordTagClickListener(this, holder, 1);
			rootNoteListener = new ChordTagClickListener(this, holder, 2);
		}
		
		for(int zs = 0; (zs < holder.noteViews.size()); zs++)
		{
			IndexPair tagDataA = new IndexPair();
			tagDataA.offset = zs;
			((TextView)holder.noteViews.get(zs)).setTag(tagDataA);
			((TextView)holder.noteViews.get(zs)).setSelected(false);
			((TextView)holder.noteViews.get(zs)).setOnClickListener(noteListener);
			
			IndexPair tagDataB = new IndexPair();
			tagDataB.offset = zs;
			((TextView)holder.triadViews.get(zs)).setTag(tagDataB);
			((TextView)holder.triadViews.get(zs)).setSelected(false);
			((TextView)holder.triadViews.get(zs)).setOnClickListener(scaleListener);
			
			IndexPair tagDataC = new IndexPair();
			tagDataC.offset = zs;
			((TextView)holder.seventhViews.get(zs)).setTag(tagDataC);
			((TextView)holder.seventhViews.get(zs)).setSelected(false);
			((TextView)holder.seventhViews.get(zs)).setOnClickListener(rootNoteListener);
		}
	}
	
	@Override
	public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
						  .inflate(R.layout.frag_matching_scales_list_item, parent, false);
		return new ScaleViewHolder(itemView);
	}
	
	public final ButtonClickListener clickListener = new ButtonClickListener(11, this);
}
