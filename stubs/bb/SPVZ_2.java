// Stand-in for a shaded greenrobot EventBus piece (bb.SPVZ_2 = EventBus HandlerPoster): a Handler on the
// given Looper that the bus posts to.
package bb;

import android.os.Handler;
import android.os.Looper;

public class SPVZ_2 extends Handler implements sIXE_2 {
    private final PqPw_2 eventBus;
    private final int maxMillisInsideHandleMessage;

    public SPVZ_2(PqPw_2 eventBus, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }
}
