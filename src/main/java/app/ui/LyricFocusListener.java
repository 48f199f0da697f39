package app.ui;

import android.view.View;
import android.widget.EditText;

import app.pg.libsynth_mididriver.songmanager.Measure;

public final class LyricFocusListener implements View.OnFocusChangeListener {
    public final MeasureListAdapter adapter;
    public final Measure measure;
    public final int index;
    public final MeasureViewHolder holder;

    public LyricFocusListener(
            MeasureListAdapter measureListAdapter,
            Measure measure,
            int index,
            MeasureViewHolder holder
    ) {
        adapter     = measureListAdapter;
        this.measure = measure;
        this.index   = index;
        this.holder  = holder;
    }
    /**
     * Called when the focus state of a view has changed.
     *
     * @param view     The view whose state has changed.
     * @param hasFocus The new focus state of the view.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus stores the edited text in the measure even when ignoreFocus is set, so
        // lyric edits are kept in either case.
        if(! hasFocus) {
            EditText  edit = (EditText)view;
            String txt = "";
            txt  = edit.getText().toString();

            measure.SetLyric(txt);

        }
        // ignoreFocus only suppresses highlighting. Otherwise gaining focus moves the measure
        // highlight to this row.
        if(! adapter.ignoreFocus) {
            if(hasFocus) {
                adapter.applyHighlight(index, holder);
            }
        }
    }
}
