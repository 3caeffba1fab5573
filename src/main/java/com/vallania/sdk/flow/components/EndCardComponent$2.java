/*
 * Runnable that moves the component's flow context to the given step with jumpTo.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.flow.context.FlowContext;

class EndCardComponent$2 implements Runnable {
    public final EndCardComponent component;
    public final String endcardType;

    public EndCardComponent$2(EndCardComponent endCardComponent, String pendcardType) {
        this.component = endCardComponent;
        this.endcardType = pendcardType;
    }

    @Override
    public final void run() {
        // The context is read when the task runs, not when it is built, so a context that is null
        // by then stops the jump.
        FlowContext context = component.context;
        if (context == null) {
            return;
        }
        context.jumpTo(endcardType);
    }
}
