package com.obvovik.base.utils.time;

import java.util.Date;
import java.util.Locale;

import in.srain.cube.request.JsonData;

/**
 * A span the server hands out (a mute, a call's paid time, a broadcast): it starts at "startTime"
 * (milliseconds) and lasts "duration" seconds.
 */
public class CountDown {
    private final Date startTime;
    private final long duration;

    public CountDown(Date startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public static CountDown createFromJson(JsonData json) {
        if (json == null) {
            return new CountDown(new Date(0), 0);
        }
        return new CountDown(new Date((long) json.optDouble("startTime")), (long) json.optDouble("duration"));
    }

    /** Starts now and lasts the given milliseconds. */
    public static CountDown fromNow(long millis) {
        return new CountDown(new Date(), millis / 1000);
    }

    public Date getStartTime() {
        return startTime;
    }

    /** In seconds. */
    public long getDuration() {
        return duration;
    }

    /** When the span ends: startTime plus duration. */
    public Date getEndTime() {
        return new Date(startTime.getTime() + duration * 1000);
    }

    public boolean isValid() {
        return duration > 0;
    }

    public boolean isExpiredByServers() {
        return getRemainMilliSecondsByServers() <= 0;
    }

    public boolean isExpired() {
        return isExpiredByServers();
    }

    public boolean shouldDoUpdateByServers() {
        return isValid() && !isExpiredByServers();
    }

    public long getRemainMilliSecondsByServers() {
        return Math.max(0, startTime.getTime() + duration * 1000 - System.currentTimeMillis());
    }

    /** Rounded up, so a span just begun shows its whole length. */
    public long getRemainSecondsByServers() {
        return (getRemainMilliSecondsByServers() + 999) / 1000;
    }

    public long getRemainSeconds() {
        return getRemainSecondsByServers();
    }

    /** The time left as "mm:ss", or "h:mm:ss" from an hour up. */
    public String getDigitalCountDownTextByServers() {
        long s = getRemainSecondsByServers();
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public String getMuteCountDownTextByServers() {
        return getDigitalCountDownTextByServers();
    }
}
