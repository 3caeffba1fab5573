package delegate;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.common.common.OnlineConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The Activity API a page template offers its code; ActivityBase passes each call to the host
 * Activity.
 */
public interface TraceRecorder {
    void setContentView();

    void setContentView(int layoutResID);

    void setContentView(View view);

    void addContentView(View view, ViewGroup.LayoutParams params);

    View findViewById(int id);

    void finish();

    void finishAct();

    ApplicationInfo getApplicationInfo();

    AssetManager getAssets();

    OnlineConfig getBaseHelper();

    File getFilesDir();

    Intent getIntent();

    String getString(int resId);

    Object getSystemService(String name);

    Window getWindow();

    boolean isFinishing();

    FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException;

    boolean isTaskRoot();

    void setResult(int resultCode, Intent data);
}
