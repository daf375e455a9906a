/*
 * Declares the app's custom MIPUSH_RECEIVE permission name as a compile-time string constant.
 */
package com.zalritix.videoplus.client;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.zalritix.videoplus.client.bjtp.permission.MIPUSH_RECEIVE";
  }
}
