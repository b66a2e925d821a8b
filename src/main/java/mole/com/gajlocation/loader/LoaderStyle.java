package mole.com.gajlocation.loader;

/**
 * Look of the loading dialog RestClient shows while a request runs.
 */
public enum LoaderStyle {
    BallBeatIndicator
}
