package app.canvas;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node look whose painting, contains test and intersection test come from its realizer
 * configuration; parts the configuration lacks fall back to the plain box. It also carries
 * properties, layout data and child looks.
 */
public class MutablePortState extends Context {
  static Class g2Class;
  static Class ruClass;
  static Class fClass;
  static Class qwClass;
  static Class hoClass;
  static Class w2Class;
  static Class cjClass;
  static Class gbClass;
  static Class y8Class;
  static Class gcClass;
  static Class q7Class;
  static Class eClass;
  static Class qfClass;
  static Class cOClass;
  static Class wClass;
  static Class qpClass;
  static Class wyClass;

  RealizerConfig config;
  private final Map<Object, Object> properties = new HashMap<>();
  private final List<Context> children = new ArrayList<>();
  private PortLayoutData layoutData;

  public MutablePortState() {
  }

  /** A copy of the template's look, configuration and children. */
  public MutablePortState(Context template) {
    setLocation(template.getX(), template.getY());
    setSize(template.getWidth(), template.getHeight());
    setFillColor(template.getFillColor());
    setLineColor(template.getLineColor());
    setTextColor(template.getTextColor());
    setStyle(template.getStyle());
    stroke = template.stroke;
    if (template instanceof MutablePortState) {
      MutablePortState state = (MutablePortState) template;
      config = state.config;
      children.addAll(state.children);
      properties.putAll(state.properties);
      layoutData = state.layoutData;
    }
  }

  static Class classForName(String name) {
    return PortConfigurationAdapter.loadClass(name);
  }

  public void put(Object key, Object value) {
    properties.put(key, value);
  }

  public Object get(Object key) {
    return properties.get(key);
  }

  void setLayoutData(PortLayoutData data) {
    layoutData = data;
  }

  public int getChildCount() {
    return children.size();
  }

  public Context getChild(int index) {
    return children.get(index);
  }

  public void removeChild(Context child) {
    children.remove(child);
  }

  /** Takes the line width from the style. */
  void updateAppearance() {
    stroke = new BasicStroke(getStyle() == null ? 1f : getStyle().width());
  }

  public void paint(Graphics2D g) {
    if (config != null && config.g2Impl != null) {
      config.g2Impl.paint(this, g);
    } else {
      super.paint(g);
    }
  }

  public boolean contains(double px, double py) {
    return config != null && config.hoImpl != null ? config.hoImpl.contains(this, px, py) : super.contains(px, py);
  }

  public boolean matches(double x1, double y1, double x2, double y2, Point2D result) {
    return config != null && config.w2Impl != null
        ? config.w2Impl.matches(this, x1, y1, x2, y2, result)
        : super.matches(x1, y1, x2, y2, result);
  }
}
