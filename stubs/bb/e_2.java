// Stand-in for a shaded greenrobot EventBus piece (bb.e_2 = EventBus MainThreadSupport), referenced by app.logging.
package bb;

public interface e_2 {
    boolean isMainThread();

    sIXE_2 createPoster(PqPw_2 eventBus);
}
