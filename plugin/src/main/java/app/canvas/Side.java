/*
 * Integer codes for the four sides, numbered clockwise from left.
 */
package app.canvas;

public interface Side {
  public static final int LEFT = 0;
  public static final int TOP = 1;
  public static final int RIGHT = 2;
  public static final int BOTTOM = 3;
}
