package app.layout;

/**
 * Factory of style tables.
 */
public final class StyleTables {
  private StyleTables() {
  }

  public static StyleTable create(Graph graph) {
    return new StyleTable(graph);
  }
}
