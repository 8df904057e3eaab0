package app.canvas;

/**
 * How lines are drawn: their width.
 */
public class Style {
  private final float width;

  public Style(float width) {
    this.width = width;
  }

  public float width() {
    return width;
  }
}
