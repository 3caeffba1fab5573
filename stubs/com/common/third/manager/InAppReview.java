package com.common.third.manager;

/**
 * Stand-in for the Google Play in-app review module (com.common.third.manager.InAppReview, over
 * Play's review flow), which is not part of this build. Play never tells the app whether a review
 * was left; this stand-in counts the review flows asked for.
 */
public class InAppReview {
    private static int requestCount;

    public static synchronized void reviewToGooglePlay() {
        requestCount++;
    }

    public static synchronized int getRequestCount() {
        return requestCount;
    }
}
