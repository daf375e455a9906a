/*
 * Marker interface shared by the app's presenters; it declares no methods.
 */
package com.zalritix.videoplus.client.core.presenter;

public interface BasePresenter {
}
