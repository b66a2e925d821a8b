/*
 * Declares one no-argument callback, onTimer, for implementers to supply.
 */
package mole.com.gajlocation.LandlordModule.ui;

/**
 * 计时监听接口
 */
public interface ITimerListener {
    void onTimer();
}
