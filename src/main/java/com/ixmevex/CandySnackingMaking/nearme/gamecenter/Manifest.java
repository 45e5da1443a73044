/*
 * Defines the full name string of one app-specific permission as a constant.
 */
package com.ixmevex.CandySnackingMaking.nearme.gamecenter;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.ixmevex.CandySnackingMaking.nearme.gamecenter.openadsdk.permission.TT_PANGOLIN";
  }
}
