/*
 * Constant holding the name of the app's custom JPush message permission.
 */
package com.android.community;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.android.community.permission.JPUSH_MESSAGE";
  }
}
