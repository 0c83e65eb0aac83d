package timer;

import android.os.CountDownTimer;

/** Holds the countdown of a popup so that closing it can stop it. */
public final class TimerHolder {
    public CountDownTimer countDownTimer;
}
