package mole.com.gajlocation.net.callback;

/**
 * Gets the HTTP status and message of a reply that is not 2xx, on the main thread.
 */
public interface IError {
    void onError(int code, String msg);
}
