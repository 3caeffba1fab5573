/*
 * Binds the e_2 threading contract to Android's main thread. Each createPoster call builds a new
 * SPVZ_2 for the given bus on the main Looper, and isMainThread compares the caller's Looper with
 * it.
 */
package app.logging;

import android.os.Looper;

import bb.PqPw_2;
import bb.SPVZ_2;
import bb.e_2;
import bb.sIXE_2;

public class AndroidPosterFactory implements e_2 {

    @Override
    public sIXE_2 createPoster(PqPw_2 eventBus) {
        return new SPVZ_2(eventBus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        // myLooper is null on a thread without a Looper, so such threads report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
