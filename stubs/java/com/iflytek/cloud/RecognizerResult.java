// Stand-in for iFlytek's RecognizerResult (com.iflytek.cloud); never produced, as nothing is recognised.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
