package app.ui;

import android.view.View;

public final class ChordClickListener2 implements View.OnClickListener {
    public final int action;

    public final ModulationsAdapter presenter;

    public ChordClickListener2(final ModulationsAdapter presenter, final int action) {
        super();
        this.action = action;
        this.presenter = presenter;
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
                this.presenter.selectedId = chordTag.index;

                
                ((ModulationsFragment) this.presenter.host).
                    playController
                    .showChord(chordTag.chord, true);

                try {
                    AppState.applyRoundedBackground(
                        this.presenter.context, view
                        , true);
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                if (this.presenter.selectedView != view) {
                    try {
                        AppState.applyRoundedBackground(
                            this.presenter.context
                            , this.presenter.selectedView
                            , false);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                this.presenter.selectedView = view;
                break;
            }
        }
    }
}
