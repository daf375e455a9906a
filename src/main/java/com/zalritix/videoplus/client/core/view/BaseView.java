/*
 * Empty generic marker interface; no member uses its type parameter T.
 */
package com.zalritix.videoplus.client.core.view;

public interface BaseView<T> {

}
