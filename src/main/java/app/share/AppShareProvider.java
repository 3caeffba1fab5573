/*
 * Adapts the share route to ShareService. The service is created on the first share call and then
 * reused. The overload that takes designGameId drops that value and forwards the other arguments.
 */
package app.share;

import com.common.route.share.ShareProvider;
import com.common.share.ShareService;

public class AppShareProvider implements ShareProvider {
    private ShareService delegate;

    @Override
    public void init() {
    }

    @Override
    public void shareApp(int isMessage, String channel, String from, String filePath, String[] imagePath, int designGameId) {
        shareApp(isMessage, channel, from, filePath, imagePath);
    }

    @Override
    public void shareApp(int action, String channel, String from, String filePath, String[] imagePath) {
        if (delegate == null) {
            delegate = new ShareService();
        }
        delegate.shareApp(action, channel, from, filePath, imagePath);
    }
}
