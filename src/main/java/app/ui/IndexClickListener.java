package app.ui;

import android.view.View;

/**
 * Routes a click to one of the owner's two handlers. A choiceRow of 0 selects beats per measure,
 * and any other value selects sub-beats per beat. The clicked view's tag must be a SubBeatInfo.
 */
public final class IndexClickListener implements View.OnClickListener {
   public final int choiceRow;
   public final SongDialog owner;

   public IndexClickListener(SongDialog owner, int choiceRow) {
      this.choiceRow = choiceRow;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Each mode passes the index stored in the clicked view's tag to its own handler.
      switch(this.choiceRow) {
         case 0:
            int clickedIndex = ((SubBeatInfo)view.getTag()).index;
            this.owner.onBeatsPerMeasureClick(clickedIndex);
            break;
         default:
            clickedIndex = ((SubBeatInfo)view.getTag()).index;
            this.owner.onSubBeatsPerBeatClick(clickedIndex);
      }

   }
}
