package accessibility;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/** Labels of the icon buttons: what accessibility services read, and the tooltip shown on a long press or hover. */
public final class AccessibilityHelper {
    /**
     * Only static helpers, so there are no instances.
     */
    private AccessibilityHelper() {
    }

    public static void setDescription(View view, CharSequence description) {
        view.setContentDescription(description);
    }

    /**
     * TooltipCompat shows the tooltip on older API levels too.
     */
    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }
}
