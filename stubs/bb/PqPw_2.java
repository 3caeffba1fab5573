// Stand-in for a shaded greenrobot EventBus piece (bb.PqPw_2 = the EventBus), referenced by app.logging.
package bb;

public class PqPw_2 {
}
