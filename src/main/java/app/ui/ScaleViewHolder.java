/*
 * Caches the views of one row in the scale results list. These are the serial number, the name, a
 * VIP-only marker, a context-menu button, and three rows of seven text views for the scale notes,
 * the triads and the seventh chords. The item field holds the Scale shown in the row and starts as
 * null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.pg.circleoffifths.R;
import music.chord.Scale;

public final class ScaleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each list is filled in the constructor in id order 0 to 6, so index i in a list matches the
     * view whose id ends in i.
     */
    public final ArrayList<TextView> scaleNoteViews = new ArrayList<>();
    public final ArrayList<TextView> triadNoteViews = new ArrayList<>();
    public final ArrayList<TextView> seventhNoteViews = new ArrayList<>();
    public final TextView serialView;
    public final TextView nameView;
    public final TextView vipView;
    public final ImageView menuButton;
    public Scale item = null;

    public ScaleViewHolder(View itemView) {
        super(itemView);
        this.serialView = itemView.findViewById(R.id.txtSerialNumber);
        this.nameView = itemView.findViewById(R.id.txtScaleName);
        this.vipView = itemView.findViewById(R.id.txtIsVipOnly);
        this.menuButton = itemView.findViewById(R.id.imgBtnContextMenu);

        // clear() runs on lists that were just created empty. Each list ends with exactly seven
        // entries, and an id missing from the layout adds null at its position.
        this.scaleNoteViews.clear();
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote0));
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote1));
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote2));
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote3));
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote4));
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote5));
        this.scaleNoteViews.add(itemView.findViewById(R.id.txtScaleNote6));

        this.triadNoteViews.clear();
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote0));
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote1));
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote2));
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote3));
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote4));
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote5));
        this.triadNoteViews.add(itemView.findViewById(R.id.txtChordTriadNote6));

        this.seventhNoteViews.clear();
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote0));
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote1));
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote2));
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote3));
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote4));
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote5));
        this.seventhNoteViews.add(itemView.findViewById(R.id.txtChord7thNote6));
    }
}
