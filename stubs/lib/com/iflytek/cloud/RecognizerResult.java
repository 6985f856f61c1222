/*
 * Stand-in for the iFlytek speech SDK (not served by the registry): the project's own
 * replacement, written from the app's calls. Speech input isn't available through it.
 */
package com.iflytek.cloud;

/**
 * One piece of recognised speech, as the service's JSON text. The stand-in's dialog recognises
 * nothing, so none is ever made.
 */
public class RecognizerResult {

    private String resultString;

    public String getResultString() {
        return resultString;
    }
}
