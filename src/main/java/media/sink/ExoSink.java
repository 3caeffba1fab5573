/*
 * Offers a static handle method that ignores the z1 listener passed in.
 */
package media.sink;

import com.vallania.sdk.video.exo.z1;

public final class ExoSink  {
    public static void handle(z1 exoSinkListener){
        // No-op.
    }     
 
}
