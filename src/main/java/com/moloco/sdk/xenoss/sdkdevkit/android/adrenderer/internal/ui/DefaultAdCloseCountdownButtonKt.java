/*
 * Builds a countdown close button and its default close icon as Compose functions in their
 * compiled calling form. Each function takes a composer, a changed mask and a defaults bitmask
 * whose set bits replace the matching argument with a built-in value.
 * defaultAdCloseCountdownButton resolves its eight arguments, getting the default icon from
 * adCloseAfterCountdownIcon. It then passes them to CountdownButtonKt.countdownButton together
 * with the CLOSE event type.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import composables.ButtonContent;

import com.moloco.sdk.R;
import com.moloco.sdk.internal.ortb.model.AdCloseModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.CountdownDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultAdCloseCountdownButtonKt {
    @NotNull
    @Composable
    public static final ButtonContent<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<? super com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.ButtonEvent, Unit>, Boolean, values.ButtonValue, values.ButtonValue, Composer, Integer, Unit> defaultAdCloseCountdownButton(
            @Nullable Alignment alignment,
            @Nullable PaddingValues paddingValues,
            long color,
            long background,
            long border,
            @Nullable ConfigStore configStore,
            @Nullable Function0<Unit> onClick,
            @Nullable AdCloseModel adCloseModel,
            @Nullable Composer composer,
            int changed,
            int defaults) {
        // The group opened here must be closed by endReplaceableGroup before returning, which the
        // single exit path does. Its key matches the trace key below.
        composer.startReplaceableGroup(1466550831);
        // Defaults bits map in order to alignment 1, padding 2, color 4, background 8, border 16,
        // icon 32, click 64 and close model 128. Example: defaults 65 gives TopEnd alignment and a
        // null click action, with the rest taken from the arguments.
        Alignment resolvedAlignment = (defaults & 1) != 0 ? Alignment.Companion.getTopEnd() : alignment;
        PaddingValues resolvedPadding = (defaults & 2) != 0 ? PaddingKt.PaddingValues_0680j_4(CountdownDefaults.getPadding()) : paddingValues;
        long primaryColor = (defaults & 4) != 0 ? MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : color;
        long backgroundColor = (defaults & 8) != 0 ? CountdownDefaults.getBackgroundColor() : background;
        long borderColor = (defaults & 16) != 0 ? CountdownDefaults.getBorderColor() : border;
        // The default icon is composed here with defaults 15, which sets all four of that
        // function's default bits, so none of the placeholder arguments passed here is used.
        ConfigStore icon = (defaults & 32) != 0 ? adCloseAfterCountdownIcon(null, 0, null, 0L, composer, 0, 15) : configStore;
        // For bits 64 and 128 the default is null, so no click action or close model reaches the
        // button.
        Function0<Unit> clickAction = (defaults & 64) != 0 ? null : onClick;
        AdCloseModel closeModel = (defaults & 128) != 0 ? null : adCloseModel;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1466550831,
                    changed,
                    -1,
                    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.defaultAdCloseCountdownButton (DefaultAdCloseCountdownButton.kt:31)");
        }
        // The changed mask passes its first six 3-bit groups through unchanged. The groups for the
        // click action and the close model are shifted left three bits so they sit after the
        // inserted CLOSE argument, and 1572864 sets bits in the group that the shift leaves free.
        ButtonContent<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<? super com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.ButtonEvent, Unit>, Boolean, values.ButtonValue, values.ButtonValue, Composer, Integer, Unit> countdownButton = CountdownButtonKt.countdownButton(
                resolvedAlignment,
                resolvedPadding,
                primaryColor,
                backgroundColor,
                borderColor,
                icon,
                com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.ButtonEvent.Type.CLOSE,
                clickAction,
                closeModel,
                composer,
                (changed & 14) | 1572864 | (changed & 112) | (changed & 896) | (changed & 7168) | (57344 & changed)
                        | (458752 & changed) | (29360128 & (changed << 3)) | ((changed << 3) & 234881024));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return countdownButton;
    }

    @Composable
    @NotNull
    public static final ConfigStore adCloseAfterCountdownIcon(@Nullable Painter painter, long tint, @Nullable Shape shape, long background, @Nullable Composer composer, int changed, int defaults) {
        composer.startReplaceableGroup(571957227);
        // Bit 1 selects the ic_round_close_24 drawable, 2 a tint from
        // CountdownDefaults.getBackgroundColor, 4 the CountdownDefaults shape, and 8 the icon
        // background color.
        Painter resolvedPainter = (defaults & 1) != 0 ? PainterResources_androidKt.painterResource(R.drawable.ic_round_close_24, composer, 0) : painter;
        long resolvedTint = (defaults & 2) != 0 ? CountdownDefaults.getBackgroundColor() : tint;
        Shape resolvedShape = (defaults & 4) != 0 ? CountdownDefaults.getShape() : shape;
        long resolvedBackground = (defaults & 8) != 0 ? CountdownDefaults.getIconBackgroundColor() : background;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    571957227,
                    changed,
                    -1,
                    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.adCloseAfterCountdownIcon (DefaultAdCloseCountdownButton.kt:49)");
        }
        // The icon carries the fixed content description "Close" along with the resolved values,
        // and it is returned typed as a ConfigStore.
        ConfigStore.CloseIcon closeIcon = new ConfigStore.CloseIcon(resolvedPainter, "Close", resolvedTint, resolvedShape, resolvedBackground, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return closeIcon;
    }
}
