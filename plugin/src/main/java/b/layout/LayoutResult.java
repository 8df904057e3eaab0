package b.layout;

import java.util.Map;

/**
 * The outcome of a layout: the new upper left corner (a Point2D) of each element.
 */
public interface LayoutResult {
  Map getLayout();
}
