package app.layout;

/**
 * Keys of graph properties that hold edge styles.
 */
public final class StyleKeys {
  /** The {@link app.base.EdgeStyles} of the graph: style marks per edge. */
  public static final Object STYLES = "app.layout.StyleKeys.STYLES";

  private StyleKeys() {
  }
}
