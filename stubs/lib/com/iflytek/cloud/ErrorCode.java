/*
 * Stand-in for the iFlytek speech SDK (not served by the registry): the project's own
 * replacement, written from the app's calls. Speech input isn't available through it.
 */
package com.iflytek.cloud;

/**
 * Result codes.
 */
public class ErrorCode {

    public static final int SUCCESS = 0;
}
