// Stand-in for the Maticoo (Vallania) SDK's MRAID bridge: the creative's MRAID state, and its web view.
package com.vallania.sdk.base.common.mraid;

public class MraidBridge {
    /** MRAID state names by number: 0 loading, 1 hidden, 2 default, 3 expanded, 4 resized. */
    public static final String[] STATES = {"loading", "hidden", "default", "expanded", "resized"};

    public final MraidWebView webView;
    public final MraidCommandHandler commandHandler;
    private volatile int state;

    public MraidBridge(MraidWebView webView, MraidCommandHandler commandHandler) {
        this.webView = webView;
        this.commandHandler = commandHandler;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
