// Stand-in for the Moloco SDK's countdown button composable (a renderer): the button content draws nothing here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

import com.moloco.sdk.internal.ortb.model.AdCloseModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.ButtonEvent;

import composables.ButtonContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import values.ButtonValue;

public final class CountdownButtonKt {
    public static ButtonContent<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<? super ButtonEvent, Unit>, Boolean, ButtonValue, ButtonValue, Composer, Integer, Unit> countdownButton(
            Alignment alignment, PaddingValues padding, long color, long background, long border, ConfigStore afterCountdown,
            ButtonEvent.Type type, Function0<Unit> onClick, AdCloseModel adCloseModel, Composer composer, int changed) {
        // All arguments, onClick included, are ignored, so no close button appears or fires,
        // unlike the SDK's countdown button.
        return (box, visible, countdownDone, onPress, onButtonEvent, enabled, start, end, c, ch) -> Unit.INSTANCE;
    }
}
