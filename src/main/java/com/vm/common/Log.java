package com.vm.common;

/**
 * Log lines on the standard output (the log on Android).
 */
public class Log {

    public static void i(String tag, String message) {
        System.out.println("I/" + tag + ": " + message);
    }

    public static void d(String tag, String message) {
        System.out.println("D/" + tag + ": " + message);
    }
}
