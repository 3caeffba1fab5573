// Stand-in for androidx.core (SupportMenuItem): a MenuItem. The app calls its setters under the names
// setTooltipText_2 / setContentDescription_2; they forward to the framework MenuItem setters (API 26+).
package androidx.core.internal.view;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {

    default MenuItem setTooltipText_2(CharSequence tooltipText) {
        return setTooltipText(tooltipText);
    }

    default MenuItem setContentDescription_2(CharSequence contentDescription) {
        return setContentDescription(contentDescription);
    }
}
