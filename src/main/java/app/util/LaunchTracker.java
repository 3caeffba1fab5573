/*
 * Measures cold-launch time. startTrack marks a start under app_launch, and the first call to
 * uploadLaunchCastTime sends the elapsed milliseconds as an async event with type cold_launch.
 * Later calls do nothing, even if the first one had no duration to send.
 */
package app.util;

import java.util.Date;
import java.util.HashMap;

public class LaunchTracker {
	private static boolean launchReported=false;
	public static String launchEventName="app_launch";
	public static void startTrack() {
		TrackTimer.getInstance().startTrackTime(launchEventName);
	}

	public static void uploadLaunchCastTime() {
		if(launchReported)return;

		launchReported = true;
		Long timeDiff = TrackTimer.getInstance().getNowTimeDiffFromEvent(launchEventName);
		if (timeDiff!=null){

			HashMap<String, Object> launchP=new HashMap<>();
			launchP.put("type","cold_launch");
			launchP.put("_duration_ms",timeDiff);
			app.analytics3.EventReporter.onNewEventAsync(
					launchEventName,
					launchP,
					new Date(),
					new int[]{1}
			);

		}



	}
}
