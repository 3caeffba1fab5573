/*
 * Opens the feedback page through the engine call and builds the started activity from its intent.
 * It then submits the form twice with bad input and once with good input against a local feedback
 * server. A refusal shows a dialog and leaves commit enabled. The accepted submit leaves one
 * stored feedback, a cleared content field and a success dialog.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.feedback.R;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import app.bridge.GamePage;
import server.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void engineOpensFeedbackAndTheCheckedFormReachesTheServer() throws Exception {
        server = FeedbackServer.start(Paths.get("target/tls/server.p12"), "changeit");
        GamePage.start();

        GameActHelper.showFeedback();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the captured intent, so it gets whatever extras the engine
        // call set.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, opened).setup().get();
        TextView commit = page.findViewById(R.id.tv_commit);
        EditText content = page.findViewById(R.id.et_content);
        EditText email = page.findViewById(R.id.et_email);

        // no content, then a malformed e-mail: each refused with a tip, nothing sent
        commit.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the dialog means the next isShowing check passes only if the next click shows
        // a dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        content.setText("The brake button reacts late");
        email.setText("driver-at-example");
        commit.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(commit.isEnabled());

        email.setText("driver@example.com");
        commit.performClick();
        // The wait needs both a stored feedback and commit enabled again, so the form has finished
        // reacting to the send before it is checked.
        GamePage.idleUntil(() -> !server.getFeedbacks().isEmpty() && commit.isEnabled());
        assertEquals(1, server.getFeedbacks().size());
        assertEquals("The brake button reacts late", server.getFeedbacks().get(0).get("content"));
        assertEquals("driver@example.com", server.getFeedbacks().get(0).get("email"));
        // success: the form is cleared and the success dialog shows
        assertEquals("", content.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ImageView tip = ShadowDialog.getLatestDialog().findViewById(R.id.iv_tip);
        // The tip image is identified by its bitmap width of 92.
        assertEquals(92, ((BitmapDrawable) tip.getDrawable()).getBitmap().getWidth());
    }
}
