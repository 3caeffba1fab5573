// Stand-in for a shaded greenrobot EventBus piece (bb.xjVkM = EventBus Logger), referenced by app.logging.
package bb;

import java.util.logging.Level;

public interface xjVkM {
    void log(Level level, String msg);

    void log(Level level, String msg, Throwable th);
}
