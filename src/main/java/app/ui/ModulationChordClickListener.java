/*
 * Handles a tap on a modulations list item in one of two ways, chosen by the action code given at
 * construction. Action 0 shows a BecomeVipDialog through the app-wide ad controller, and only when
 * that controller exists. Any other code treats the tapped view as a chord label: it records the
 * tag's index as the adapter's selection, shows the chord through the host's play controller, and
 * moves the rounded highlight from the previously selected view to this one.
 */
package app.ui;

import android.view.View;

public final class ModulationChordClickListener implements View.OnClickListener {
    public final int action;

    public final ModulationsAdapter modulationsAdapter;

    public ModulationChordClickListener(final ModulationsAdapter modulationsAdapter, final int action) {
        super();
        this.action = action;
        this.modulationsAdapter = modulationsAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 : {
                
                final AdController ac = 
                    AppHolder.getInstance().adController;

                if(null != ac) {
                    new BecomeVipDialog().show(ac.activity
                        .getSupportFragmentManager(), "DialogBecomeVip");
                }

                break;
            }
            default : {
                
                final ChordTag chordTag = (ChordTag) view.getTag();
                this.modulationsAdapter.selectedId = chordTag.index;

                
                this.modulationsAdapter.host.
                    playController
                    .showChord(chordTag.chord, true);

                // Restyling failures are only printed, so the selection fields below still update.
                try {
                    AppState.applyRoundedBackground(
                        this.modulationsAdapter.context, view
                        , true);
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                // Skipping the same view keeps a re-tapped chord highlighted instead of clearing
                // what was just set.
                if (this.modulationsAdapter.selectedView != view) {
                    try {
                        AppState.applyRoundedBackground(
                            this.modulationsAdapter.context
                            , this.modulationsAdapter.selectedView
                            , false);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                this.modulationsAdapter.selectedView = view;
                break;
            }
        }
    }
}
