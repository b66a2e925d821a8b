package mole.com.gajlocation.net.callback;

/**
 * Gets the raw response body of a successful HTTP reply, on the main thread.
 */
public interface ISuccess {
    void onSuccess(String response);
}
