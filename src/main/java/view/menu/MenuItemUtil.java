/*
 * Both helpers return whatever the suffixed SupportMenuItem setter returns, so calls can chain,
 * and they pass null text through unchanged.
 */
package view.menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

/** Helpers that forward to {@link SupportMenuItem} setters. */
public final class MenuItemUtil {

  @NonNull
  public static MenuItem setTooltip(SupportMenuItem menuItem, @Nullable CharSequence tooltipText) {
    return menuItem.setTooltipText_2(tooltipText);
  }

  @NonNull
  public static MenuItem setContentDescription(SupportMenuItem menuItem,
      @Nullable CharSequence contentDescription) {
    return menuItem.setContentDescription_2(contentDescription);
  }
}
