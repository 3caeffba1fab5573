/*
 * Shows short or long toasts through a lazily created single instance, optionally posting them
 * onto an activity's UI thread. Overloads without a context use the application from curApp, and a
 * null context is dropped without a toast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.UserAppHelper;

public class ToastUtils {
    
    private  ToastUtils(){

    }
    private static  ToastUtils instance = null;

    /**
     * Created on the first call and reused for every later call.
     */
    public static ToastUtils getInstances(){
        if (instance == null){
            instance = new ToastUtils();
        }

        return  instance;
    }

    public void showToast(Context context, String text, int duration){
        if(context == null)
            return;

        Toast.makeText(context, text, duration). show();
    }

    /**
     * isLong 为 true 时长时间显示，否则短时间显示
     */
    public  void showToastEx(final Context context, final String text, final boolean isLong) {
        if(context == null)
            return;

        Toast.makeText(context, text, isLong? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public  void showToastInThread(final Context context, final String text, final boolean isLong) {
        // Only a non-finishing Activity can post the toast. Any other context, including an
        // application context, is logged and dropped.
        if(context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Logger2.LogD("COM-ToastUtils", "没有有效的activity");
            return;
        }
        Activity activity = (Activity) context;
        // runOnUiThread runs at once on the UI thread and queues the toast otherwise, so callers
        // may be on background threads.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showToastEx(context, text, isLong);
            }
        });
    }


    public void  showToastLong(Context context, String  text){
        showToastEx(context, text, true);
    }

    public void  showToast(Context context, String  text){
        showToastEx(context, text, false);
    }

    /**
     * Needs no activity, since the application object from curApp supplies the context.
     */
    public void  showToastLong(String  text){
        showToastEx(UserAppHelper.curApp(), text, true);
    }

    public void  showToast(String  text){
        showToastEx(UserAppHelper.curApp(), text, false);
    }
}
