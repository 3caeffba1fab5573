// Stand-in for a shaded greenrobot EventBus piece (bb.sIXE_2 = EventBus Poster), referenced by app.logging.
package bb;

public interface sIXE_2 {
}
