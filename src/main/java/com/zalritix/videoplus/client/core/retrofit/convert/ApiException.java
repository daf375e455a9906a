/*
 * Unchecked exception with only the implicit no-argument constructor, so instances carry no
 * message or cause.
 */
package com.zalritix.videoplus.client.core.retrofit.convert;

public class ApiException extends RuntimeException {

}
