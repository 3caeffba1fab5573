// Stand-in for the Moloco SDK's countdown-button content (under the name the SDK's pieces use): what is shown once
// the countdown ends.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConfigStore {
    public static final class CloseIcon extends ConfigStore {
        public final Painter painter;
        public final String contentDescription;
        public final long tint;
        public final Shape shape;
        public final long backgroundColor;

        public CloseIcon(Painter painter, String contentDescription, long tint, Shape shape, long backgroundColor,
                DefaultConstructorMarker marker) {
            this.painter = painter;
            this.contentDescription = contentDescription;
            this.tint = tint;
            this.shape = shape;
            this.backgroundColor = backgroundColor;
        }
    }
}
