package com.galrevia.livevideocallrandomvideolivetalk.util;

/**
 * Static state shared across screens; tests reset flag before each one.
 */
public class Utils {
    // the flag server's answer: 0 shows AdMob ads, any other number StartApp ads
    public static int flag = 0;
}
