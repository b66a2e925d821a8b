package mole.com.gajlocation.LandlordModule.ui;

import java.util.TimerTask;

/**
 * Calls its listener's onTimer on the Timer's thread at every run.
 */
public class BaseTimerTask extends TimerTask {
    private final ITimerListener mITimerListener;

    public BaseTimerTask(ITimerListener timerListener) {
        this.mITimerListener = timerListener;
    }

    @Override
    public void run() {
        if (mITimerListener != null) {
            mITimerListener.onTimer();
        }
    }
}
