package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.pg.circleoffifths.R;
import music.chord.Scale;
import recycler.ViewHolderBase;

public final class ScaleViewHolder extends ViewHolderBase
{
	public final TextView serialNumberView;
	public final TextView scaleNameView;
	public final TextView vipOnlyView;
	public final ImageView contextMenuButton;
	
	public final ArrayList<TextView> scaleNoteViews = new ArrayList<>();
	public final ArrayList<TextView> chordTriadNoteViews = new ArrayList<>();
	public final ArrayList<TextView> chord7thNoteViews = new ArrayList<>();
	
	
	public ScaleViewHolder(View 容器布局)
	{
		super(容器布局);
		this.serialNumberView	= 容器布局.findViewById(R.id.txtSerialNumber);
		this.scaleNameView	= 容器布局.findViewById(R.id.txtScaleName);
		this.vipOnlyView	= 容器布局.findViewById(R.id.txtIsVipOnly);
		this.contextMenuButton	= 容器布局.findViewById(R.id.imgBtnContextMenu);
		
		scaleNoteViews.clear();
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote0));
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote1));
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote2));
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote3));
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote4));
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote5));
		scaleNoteViews.add(容器布局.findViewById(R.id.txtScaleNote6));
		
		chordTriadNoteViews.clear();
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote0));
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote1));
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote2));
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote3));
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote4));
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote5));
		chordTriadNoteViews.add(容器布局.findViewById(R.id.txtChordTriadNote6));
		
		chord7thNoteViews.clear();
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote0));
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote1));
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote2));
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote3));
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote4));
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote5));
		chord7thNoteViews.add(容器布局.findViewById(R.id.txtChord7thNote6));
	}
	
	
	/**
	 * 与当前视图持有者绑定的项目对象。
	 */
	public Scale itemHandler = null;
}
