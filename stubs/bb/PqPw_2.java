// Stand-in for a shaded greenrobot EventBus piece (bb.PqPw_2 = the EventBus), referenced by app.logging and
// app.video: a default bus that hands each posted event, on the poster's thread, to the registered
// subscribers' public one-argument "onEvent" methods whose parameter type accepts it.
package bb;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PqPw_2 {
    private static final PqPw_2 DEFAULT = new PqPw_2();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static PqPw_2 getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscriber != null && subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (event == null) return;
        for (Object s : subscribers) {
            for (Method m : s.getClass().getMethods()) {
                if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(s, event);
                    } catch (Exception e) {
                        // a failing subscriber does not stop the others
                    }
                }
            }
        }
    }
}
