/*
 * Builds the ICP filing texts from two packaged config values. The code is formatted into the
 * banhao_text resource, while the filings string is used as is. getBanhaoByPrivacy collects
 * whichever of the two are non-empty, and showBanhao shows them in a dialog, or banhao_none when
 * both are empty.
 */
package privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.R;
import com.common.common.UserApp;
import com.common.route.banhao.BanhaoProvider;

import java.util.ArrayList;
import java.util.List;

import app.AdsConfig;

/**
 * ICP filing texts from the packaged AdsConfig values BanhaoCode and AppFilings, and the page
 * that shows them.
 */
public class BanhaoProviderImpl implements BanhaoProvider {
    @Override
    public String getAppFilingsString() {
        // A missing key gives the empty default, which callers treat as "no filing text".
        return AdsConfig.getAdsContantValueString("AppFilings", "");
    }

    @Override
    public List<String> getBanhaoByPrivacy(Activity activity) {
        // The activity is not used; the list depends only on config, code first and filings
        // second.
        List<String> texts = new ArrayList<>();
        // Each text is built twice here, once for the check and once to add, and config is read
        // each time.
        if (!TextUtils.isEmpty(getBanhaoString())) {
            texts.add(getBanhaoString());
        }
        if (!TextUtils.isEmpty(getAppFilingsString())) {
            texts.add(getAppFilingsString());
        }
        return texts;
    }

    @Override
    public String getBanhaoCode() {
        return AdsConfig.getAdsContantValueString("BanhaoCode", "");
    }

    @Override
    public String getBanhaoInGame(Activity activity) {
        // In-game text is the same formatted code text, and the activity is ignored.
        return getBanhaoString();
    }

    @Override
    public String getBanhaoString() {
        String code = getBanhaoCode();
        // An empty code gives "" rather than the resource with an empty code in it.
        return TextUtils.isEmpty(code) ? "" : UserApp.curApp().getString(R.string.banhao_text, code);
    }

    @Override
    public void showBanhao(Context context) {
        // A non-Activity context or a finishing activity shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        List<String> texts = getBanhaoByPrivacy((Activity) context);
        // Texts are joined by newlines; the OK button has no listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.banhao_title)
                .setMessage(texts.isEmpty() ? context.getString(R.string.banhao_none) : TextUtils.join("\n", texts))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
