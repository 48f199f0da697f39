package app.ui;

import android.view.View;

public class ChordTagClickListener implements View.OnClickListener {

    final int mode;
    final ScaleViewHolder holder;
    final MatchingScalesAdapter2 host;

    public ChordTagClickListener(MatchingScalesAdapter2 host, ScaleViewHolder holder, int mode) {
        this.mode = mode;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:  // NOTE CLICK
                NoteSelectionTag tag = (NoteSelectionTag) v.getTag();
                if (null != holder.item) {
                    ScaleChordsFragment fragment = (ScaleChordsFragment) host.itemListener;
                    fragment.musicPlayer.showNote(holder.item.getNotes().get(tag.index), true);
                    fragment.highlightView(holder.scaleNoteViews.get(tag.index));
                }
                break;

            case 1:  // TRIAD CLICK
                tag = (NoteSelectionTag) v.getTag();
                if (null != holder.item) {
                    ScaleChordsFragment fragment = (ScaleChordsFragment) host.itemListener;
                    fragment.musicPlayer.showChord(holder.item.getTriads().get(tag.index), true);
                    fragment.highlightView(holder.chordTriadNoteViews.get(tag.index));
                }
                break;

            default:  // 7TH CHORD CLICK
                tag = (NoteSelectionTag) v.getTag();
                if (null != holder.item) {
                    ScaleChordsFragment fragment = (ScaleChordsFragment) host.itemListener;
                    fragment.musicPlayer.showChord(holder.item.getSeventhChords().get(tag.index), true);
                    fragment.highlightView(holder.chord7thNoteViews.get(tag.index));
                }
                break;
        }
    }
}
