/*
 * Sets the owning fragment's suppressRadioEvents when a touch lands on a radio button that is not
 * yet checked; both index cases act the same.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

public final class RadioTouchListener implements View.OnTouchListener {
    public final int index;
    public final MatchingChordsFragment owner;
    public final RadioButton button;

   public RadioTouchListener(MatchingChordsFragment owner, RadioButton button, int index) {
      this.index = index;
      this.owner = owner;
      this.button = button;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      switch(this.index) {
         case 0:
            if (!this.button.isChecked()) {
               this.owner.suppressRadioEvents = true;
            }
            break;
         default:
            if (!this.button.isChecked()) {
               this.owner.suppressRadioEvents = true;
            }
      }

      // Returning false leaves the touch unconsumed, so the button still handles it normally.
      return false;
   }
}
