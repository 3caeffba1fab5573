// Stand-in for androidx.appcompat (AppCompatActivity): the app's activities only use the framework Activity API
// through it, so it adds nothing to android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
