/*
 * Checks the engine's external widget calls. isShowExternWidgetStatic is false until the shadow
 * widget manager places a widget, and true after. The engine's text then shows on the widget's
 * view. Clicking that view starts an activity whose open source parses as "widget_open".
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import app.bridge.provider.AppWidgetProviderImpl;
import app.util.OpenSourceParser;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import park.car.parking.games.master.mania.R;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetFacadeTest {

    @Test
    public void engineTextShowsOnThePlacedWidgetAndATapOpensTheApp() throws Exception {
        GamePage.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        assertFalse(GameActHelper.isShowExternWidgetStatic());

        // createWidget binds the provider to the layout and returns the id used to fetch the view
        // below.
        int id = widgets.createWidget(AppWidgetProviderImpl.Widget.class, R.layout.extern_widget);
        assertTrue(GameActHelper.isShowExternWidgetStatic());
        GameActHelper.setExternWidgetInfoStatic("Level 12 unlocked");
        // The cast expects the root of extern_widget to be the TextView that shows the engine's
        // text.
        TextView shown = (TextView) widgets.getViewFor(id);
        assertEquals("Level 12 unlocked", shown.getText().toString());

        // Activities started earlier, for example by GamePage.start, are cleared so the next
        // started one is the widget's.
        shadowOf(app).clearNextStartedActivities();
        shown.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("widget_open", OpenSourceParser.getOpenSource(opened).get("open_source"));
    }
}
