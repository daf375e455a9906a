/*
 * Receives a model call's result, or an error as text.
 */
package com.zalritix.videoplus.client.core.model;

public interface BaseModelCallBack<T> {

    void onResponse(T response);

    void onFailure(String error);
}
