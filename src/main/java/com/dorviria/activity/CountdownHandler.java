/*
 * Turns the seconds between the detail activity's now and endTime into a day, hour, minute and
 * second countdown text, and moves now one second forward on each tick it draws.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the countdown on each tick message (what 1) and advances now by one second.
 */
class CountdownHandler extends Handler {
	final TuanDetailActivity activity;

	CountdownHandler(TuanDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				long dayLeft = 0l;
				long hourLeft = 0l;
				long minuteLeft = 0l;
				long secondLeft = 0l;
				// Each part takes what is left after the larger units; e.g. a gap of 90061 seconds
				// gives 1 day, 1 hour, 1 minute and 1 second.
				dayLeft = (activity.endTime - activity.now) / (24 * 60 * 60);
				hourLeft = (activity.endTime - activity.now - dayLeft * (24l * 60l * 60l)) / (60l * 60l);
				minuteLeft = (activity.endTime - activity.now - dayLeft * (24l * 60l * 60l) - hourLeft
						* (60l * 60l))
						/ 60l;
				secondLeft = activity.endTime - activity.now - dayLeft * (24l * 60l * 60l) - hourLeft * (60l * 60l)
						- minuteLeft * (60l);
				// Values below 10 get a leading zero, so 5 shows as 05; larger values, such as 120
				// days, print in full.
				String day = dayLeft < 10l ? new StringBuilder("0").append(dayLeft).toString() : new StringBuilder(
						dayLeft + "").toString();
				String hour = hourLeft < 10l ? new StringBuilder("0").append(hourLeft).toString() : new StringBuilder(
						hourLeft + "").toString();
				String minute = minuteLeft < 10l ? new StringBuilder("0").append(minuteLeft).toString()
						: new StringBuilder(minuteLeft + "").toString();
				String second = secondLeft < 10l ? new StringBuilder("0").append(secondLeft).toString()
						: new StringBuilder(secondLeft + "").toString();
				// When every part is zero or negative, the expired text shows and now
				// stops advancing.
				if (dayLeft > 0 || hourLeft > 0 || minuteLeft > 0 || secondLeft > 0) {
					activity.timeView.setText(new StringBuilder(activity.timeLabel).append(day).append(
							activity.dayUnit).append(hour).append(activity.hourUnit).append(minute).append(
							activity.minuteUnit).append(second).append(activity.secondUnit).toString());
					// now is advanced here, once per tick, rather than read from a clock, so the
					// shown time assumes one tick each second.
					activity.now++;
				} else {
					activity.timeView.setText(new StringBuilder(activity.timeLabel).append(activity.finishedText)
							.toString());
				}
			} catch (Exception e) {
				// Any failure while formatting is printed and that tick is dropped.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
