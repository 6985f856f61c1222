/*
 * Stand-in for the iFlytek speech SDK (not served by the registry): the project's own
 * replacement, written from the app's calls. Speech input isn't available through it.
 */
package com.iflytek.cloud;

/**
 * A failed recognition: a code and a description.
 */
public class SpeechError {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /** The description, followed by the code when withCode is set. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "（错误码：" + errorCode + "）" : description;
    }
}
