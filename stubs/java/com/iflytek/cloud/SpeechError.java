// Stand-in for iFlytek's SpeechError (com.iflytek.cloud).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** No speech was recognised. */
    public static final int NO_SPEECH = 10118;

    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
