/*
 * Keeps the app's custom C2D_MESSAGE permission name as one constant, so code can use it without
 * repeating the string.
 */
package de.elrenia.histo.elrenia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "de.elrenia.histo.permission.C2D_MESSAGE";
  }
}
