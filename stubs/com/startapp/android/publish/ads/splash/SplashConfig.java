// Stand-in for StartApp's SplashConfig (ad service, not served by any registry here).
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    /**
     * These setters ignore their arguments, unlike StartApp's, which keep them.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logoResId) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }

    public enum Theme {OCEAN}

    public enum Orientation {PORTRAIT}
}
