package mole.com.gajlocation.net.callback;

/**
 * Called on the main thread when the request could not be made or no reply came back.
 */
public interface IFailure {
    void onFailure();
}
