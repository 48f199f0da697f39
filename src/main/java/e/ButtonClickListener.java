package e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.ui.AppHolder;
import app.ui.BecomeVipDialog;
import app.ui.ChordLibraryFragment;
import app.ui.FragMatchingScales;
import app.ui.IndexedItemTag;
import app.ui.MatchSearchTask;
import app.ui.MatchingChordsFragment;
import app.ui.MultiScalesAdapter;
import app.ui.MatchingScalesAdapter;
import app.ui.ModulationLoadTask;
import app.ui.ModulationsFragment;
import app.ui.NoteNameSettings;
import app.ui.RootKeyDialog;
import music.chord.Scale;

// The app's click handlers; kind selects the target and the behaviour.
public final class ButtonClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ButtonClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    // The target's type depends on kind; a mismatched target throws ClassCastException on click.
    switch (kind) {
      case 5:
      case 6:
      case 7:
        // the toolbar's back arrow of the settings, subscription and web page activities: their back handling
        ((FragmentActivity) target).getOnBackPressedDispatcher().onBackPressed();
        return;
      case 8: {
        // the chord library's root note card: choose the root in RootKeyDialog (ChooserCallback kind 17 takes it)
        ChordLibraryFragment fragment = (ChordLibraryFragment) target;
        RootKeyDialog.showDialog(fragment.requireActivity().getSupportFragmentManager(), fragment.rootNote, fragment.useAltNames,
            fragment.tapHandler);
        return;
      }
      case 9: {
        // a scale note of the matching chords screen: the chords of that note
        MatchingChordsFragment fragment = (MatchingChordsFragment) target;
        // The tapped view's tag must be an IndexedItemTag holding the note's index.
        fragment.selectedNoteIndex = ((IndexedItemTag) view.getTag()).index;
        fragment.refreshMatchingChords(true);
        return;
      }
      case 10: {
        // Find matching scales: the scales holding every selected note, triad and 7th chord of the current scale
        FragMatchingScales fragment = (FragMatchingScales) target;
        Scale scale = FragMatchingScales.currentScale;
        // No scale chosen yet: there is nothing to search.
        if (scale == null) {
          return;
        }
        ArrayList notes = new ArrayList();
        ArrayList triads = new ArrayList();
        ArrayList sevenths = new ArrayList();
        // The three view lists and the scale's notes, triads and seventh chords must share one
        // index per degree.
        for (int i = 0; i < fragment.scaleNoteViews.size(); i++) {
          if (fragment.scaleNoteViews.get(i).isSelected()) {
            notes.add(scale.getNotes().get(i));
          }
          if (fragment.triadNoteViews.get(i).isSelected()) {
            triads.add(scale.getTriads().get(i));
          }
          if (fragment.seventhNoteViews.get(i).isSelected()) {
            sevenths.add(scale.getSeventhChords().get(i));
          }
        }
        // A search still running is cancelled first, so that only the latest search reports.
        if (fragment.searchTask != null) {
          fragment.searchTask.cancel(true);
        }
        fragment.searchTask = new MatchSearchTask(fragment, notes, triads, sevenths, fragment.chooserController.useSharpNames,
            NoteNameSettings.useDistinctLetterNames(fragment.getContext()));
        fragment.searchTask.execute();
        return;
      }
      case 11:
      case 14: {
        // a VIP-only scale tapped without VIP: offer VIP
        Activity activity = kind == 11 ? ((MatchingScalesAdapter) target).activity : ((MultiScalesAdapter) target).activity;
        new BecomeVipDialog().show(((FragmentActivity) activity).getSupportFragmentManager(), "DialogBecomeVip");
        return;
      }
      case 12:
        // a card of the home menu: open its screen
        AppHolder.getInstance().navigateTo((Integer) view.getTag());
        return;
      case 13: {
        // Find modulations from the chosen key and modulation type (ChooserCallback kind 20 keeps them)
        ModulationsFragment fragment = (ModulationsFragment) target;
        // As with the scale search, a load still running is cancelled before the new one starts.
        if (fragment.loadTask != null) {
          fragment.loadTask.cancel(true);
        }
        fragment.loadTask = new ModulationLoadTask(fragment, 1, fragment.selectedChord, fragment.filterKey,
            fragment.chooserHelper.useSharpNames, true);
        fragment.loadTask.execute();
        return;
      }
      // Every kind not listed above lands here, so its target must be a Context.
      default: {
        // "Update" of the app-update dialog: open the app's store page; the dialog stays until the update is done
        Context context = (Context) target;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the store page open even when target is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
      }
    }
  }
}
