// Stand-in for the Maticoo (Vallania) SDK's end-card component: the flow it runs in.
package com.vallania.sdk.flow.components;

import com.vallania.sdk.flow.context.FlowContext;

public class EndCardComponent {
    public volatile FlowContext context;
}
