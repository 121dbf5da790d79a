/*
 * Holds the app's C2D_MESSAGE permission name as a String constant.
 */
package com.dorrodor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dorrodor.permission.C2D_MESSAGE";
  }
}
