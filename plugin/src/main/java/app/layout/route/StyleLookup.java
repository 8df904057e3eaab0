package app.layout.route;

import app.base.EdgeStyles;
import app.base.StyleMap;

/**
 * Style marks per edge: those gathered while routing first, else those the graph had before.
 */
class StyleLookup implements EdgeStyles {
  private final StyleMap gathered;
  private final EdgeStyles before;

  StyleLookup(StyleMap gathered, EdgeStyles before) {
    this.gathered = gathered;
    this.before = before;
  }

  public Object get(Object edge) {
    Object marks = gathered.get(edge);
    return marks != null || before == null ? marks : before.get(edge);
  }
}
