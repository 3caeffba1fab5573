/*
 * Runs one tick of a CountdownView. Each run moves progress one step toward 100 or 0, refreshes
 * the seconds label at step boundaries, redraws and reposts itself after timeMillis/100 ms, so a
 * full sweep lasts about timeMillis.
 */
package com.vallania.sdk.base.common.mraid;

import java.math.BigDecimal;

/**
 * 倒计时进度任务
 */
public final class CountdownTickRunnable implements Runnable {
    public final CountdownView view;

    public CountdownTickRunnable(CountdownView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        //清除任务
        view.removeCallbacks(this);
        switch (view.progressType) {
            case COUNT:
                view.progress++;
                break;
            case COUNT_BACK:
                view.progress--;
                break;
        }
        int progress = view.progress;
        // Out-of-range progress is clamped and nothing is reposted, which ends the chain. For
        // example, COUNT stepping from 100 to 101 is set back to 100 and stops.
        if (progress < 0 || progress > 100) {
            if (progress > 100) {
                progress = 100;
            } else if (progress < 0) {
                progress = 0;
            }
            view.progress = progress;
        } else {
            if (view.timeMillis == 0L) {
                view.progress = 100;
            }
            if (view.stepPercent != 0 && view.progress % view.stepPercent == 0) {
                // Example: with timeSeconds 5, stepPercent is 20. At progress 40, elapsed time is
                // 5*40/100 = 2.0, which rounds to 2, so the label shows 3. At progress 100 the
                // result is 0 and the label is empty.
                BigDecimal bigDecimal = new BigDecimal(Double.toString((double) view.timeSeconds * view.progress / 100.0));
                int result = view.timeSeconds - bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                view.setText(result == 0 ? "" : String.valueOf(result));
            }
            view.invalidate();
            if (view.timeMillis != 0L) {
                view.postDelayed(view.ticker, view.timeMillis / 100L);
            }
        }
    }
}
