// Stand-in for androidx.core (ShortcutInfoCompat): builds a framework android.content.pm.ShortcutInfo (API 25+).
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutInfoCompat {
    private final ShortcutInfo shortcutInfo;

    private ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    /**
     * Returns the single ShortcutInfo made in build on every call, whereas androidx builds a new
     * one from its stored fields each time.
     */
    public ShortcutInfo toShortcutInfo() {
        return shortcutInfo;
    }

    public static class Builder {
        private final ShortcutInfo.Builder builder;

        public Builder(Context context, String id) {
            builder = new ShortcutInfo.Builder(context, id);
        }

        public Builder setShortLabel(CharSequence shortLabel) {
            builder.setShortLabel(shortLabel);
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            builder.setIcon(icon.toIcon());
            return this;
        }

        public Builder setRank(int rank) {
            builder.setRank(rank);
            return this;
        }

        public Builder setIntent(Intent intent) {
            builder.setIntent(intent);
            return this;
        }

        public ShortcutInfoCompat build() {
            return new ShortcutInfoCompat(builder.build());
        }
    }
}
