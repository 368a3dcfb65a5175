/*
 * Holds a custom permission name as a string constant that code can refer to.
 */
package io.bridarel.preview;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="ca.collegeboreal.borealx.app.permission.C2D_MESSAGE";
  }
}
