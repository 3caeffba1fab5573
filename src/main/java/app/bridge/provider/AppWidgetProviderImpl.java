/*
 * Draws the home-screen widget from one text kept in a private preferences file:
 * setExternWidgetInfoStatic stores the text and redraws, and notifyWidget rebuilds the RemoteViews
 * and pushes them to every placed widget. The widget receiver's onUpdate uses a fresh instance,
 * which works because all state lives in the preferences. The two query methods ask
 * AppWidgetManager whether a widget is placed and whether pinning is supported.
 */
package app.bridge.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.common.route.appwidget.AppWidgetProvider;

import park.car.parking.games.master.mania.R;

/**
 * The home-screen widget (app.bridge.AppWidgetFacade, {@link Widget} in the manifest): it shows the
 * text the game last set (the app's name until then), and a tap opens the app with the
 * "widget_open" scheme that OpenSourceParser reports as the open source.
 */
public class AppWidgetProviderImpl implements AppWidgetProvider {

    /**
     * Preferences file whose "info" key holds the widget text; it stays unset, and the app name
     * shows, until setExternWidgetInfoStatic runs.
     */
    private static final String PREFS = "extern_widget";

    /** The widget's receiver: each update redraws every placed widget. */
    public static class Widget extends android.appwidget.AppWidgetProvider {
        @Override
        public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            new AppWidgetProviderImpl().notifyWidget(context);
        }
    }

    @Override
    public boolean isShowExternWidget(Context context) {
        // True as soon as at least one instance of this widget is on a home screen.
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget.class)).length > 0;
    }

    @Override
    public boolean isSupportQuickAdd(Context context) {
        // Whether the launcher supports asking the user to pin a widget.
        return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }

    @Override
    public void notifyWidget(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.extern_widget);
        String info = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("info", null);
        views.setTextViewText(R.id.extern_widget_info, info != null ? info : context.getString(R.string.app_name));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            open.setData(Uri.parse("widget_open://" + context.getPackageName()));
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; the fixed
            // request code 0 with FLAG_UPDATE_CURRENT makes each redraw replace the same
            // PendingIntent instead of adding one.
            views.setOnClickPendingIntent(R.id.extern_widget_info, PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // One call updates all placed widget ids; with none placed the id array is empty.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, Widget.class)), views);
    }

    @Override
    public void setExternWidgetInfoStatic(Context context, String info) {
        // apply writes to disk later but updates the in-memory preferences at once, so the
        // notifyWidget read just after already sees the new text.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("info", info).apply();
        notifyWidget(context);
    }
}
