/*
 * Runs a countdown on a button, rewriting its label on each tick with the original text and the
 * seconds left, then finishes the owning activity when time runs out.
 */
package park.car.parking.games.master.mania;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class ButtonCountdownTimer extends CountDownTimer {
    final Button button;
    final CharSequence text;
    final CountdownActivity$4 outer;

    ButtonCountdownTimer(CountdownActivity$4 this$0, long millisInFuture, long countDownInterval, Button btn, CharSequence origin) {
        super(millisInFuture, countDownInterval);
        this.outer = this$0;
        this.button = btn;
        this.text = origin;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 1 rounds up, so 2,500 ms left shows 3, and the count shown never drops below 1
        // before onFinish.
        button.setText(String.format(Locale.getDefault(), CountdownActivity.decodeString(1677), text, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
    }

    @Override
    public void onFinish() {
        outer.this$0.finish();
    }
}
