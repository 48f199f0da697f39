/*
 * Edits the scale list held by the owner's scalesAdapter in place and notifies the adapter after
 * each change; both list buttons share this class and are told apart by action.
 */
package app.ui;

import android.view.View;

import java.util.Iterator;

import analytics.AnalyticsLogger;
import music.chord.Scale;

public final class ScaleButtonListener implements View.OnClickListener {

    // 0 clears the scale list, any other value adds the chosen scale
    public final int action;

    public final MultiScalesFragment owner;

    public ScaleButtonListener(MultiScalesFragment multiScalesFragment, int i) {
        action = i;
        owner = multiScalesFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // On an empty list only a message is shown, and updateEmptyState is not called.
                if (owner.scalesAdapter.items.size() > 0) {
                    MultiScalesAdapter scalesAdapter = owner.scalesAdapter;
                    scalesAdapter.items.clear();
                    scalesAdapter.notifyDataSetChanged();
                    owner.updateEmptyState();
                } else {
                    AnalyticsLogger.getInstance().showMessage(owner.getActivity(), "No scale(s) to delete. Scale list is already empty.", false);
                }
                return;

            default:

                MultiScalesAdapter scalesAdapter = owner.scalesAdapter;
                Scale newScale = owner.currentScale;

                Iterator iterator = scalesAdapter.items.iterator();
                // The scale is added only once the iterator runs out without a match; a match
                // shows a message and leaves the list as it is, and a null currentScale is never
                // added.
                while (true) {
                    if (!iterator.hasNext()) {
                        if (newScale != null) {
                            scalesAdapter.items.add(newScale);
                            scalesAdapter.notifyDataSetChanged();
                        }
                        break;
                    } else {
                        Scale curScale = (Scale) iterator.next();
                        if (curScale.hasSameNotes(newScale)) {
                            AnalyticsLogger.getInstance().showMessage(owner.getActivity(), "Scale already added. Try adding a different scale", false);
                            break;
                        }
                    }
                }

                // Runs after an add and after a duplicate alike, so the empty state follows the
                // list.
                owner.updateEmptyState();
                return;
        }
    }
}
