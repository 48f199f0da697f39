package app.ui;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
   public final int index;
   public final ModulationListFragment owner;

   public IndexClickListener(ModulationListFragment owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Each mode passes the index stored in the clicked view's tag to its own handler.
      switch(this.index) {
         case 0:
            int clickedIndex = ((SubBeatInfo)view.getTag()).index;
            this.owner.onPrimaryIndexClick(clickedIndex);
            break;
         default:
            clickedIndex = ((SubBeatInfo)view.getTag()).index;
            this.owner.onSecondaryIndexClick(clickedIndex);
      }

   }
}
