/*
 * Adapts a map of implementations into port hit testing, painting and point matching. The
 * constructor turns the map into a template state and records which of three capability class keys
 * map to instances. Each per-port call builds a fresh state from that template, tagged with the
 * port and its layout data, and delegates to it. A capability absent from the map makes its call
 * throw IllegalStateException. Color and style accessors act on the template state itself.
 */
package app.canvas;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortConfigurationAdapter implements PortHitTestable, PortPaintable, PointMatcher {
   /**
    * Key under which the configuration map is attached to the template state.
    */
   private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
   /**
    * Key under which createState stores the port in each per-port state.
    */
   private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
   /**
    * Built once when the class loads; every adapter's template state is constructed from it.
    */
   private static final Context DEFAULT_STATE = createDefaultState();
   private final Context state;
   private final boolean hasContainsTest;
   private final boolean hasIntersectionTest;
   private final boolean hasPainter;
   /**
    * Adapter-wide highlight flag; a per-port state is highlighted only if this flag and a port
    * check both hold.
    */
   private boolean highlighted;
   /**
    * Class objects cached lazily through loadClass; each is null until its first lookup.
    */
   static Class containsTestClass;
   static Class intersectionTestClass;
   static Class painterClass;
   static Class stateClass;

   public PortConfigurationAdapter(Map map) {
      // The state is built before the capability checks, and createStateFromMap may add an entry
      // to the caller's map.
      this.state = createStateFromMap(map);
      // Each capability is available only if the map holds an implementation under its class key.
      Class implClass = containsTestClass;
      if (implClass == null) {
         implClass = containsTestClass = loadClass("b.Q.Ho");
      }

      this.hasContainsTest = isMapped(implClass, map);
      implClass = intersectionTestClass;
      if (implClass == null) {
         implClass = intersectionTestClass = loadClass("b.Q.w2");
      }

      this.hasIntersectionTest = isMapped(implClass, map);
      implClass = painterClass;
      if (implClass == null) {
         implClass = painterClass = loadClass("b.Q.g2");
      }

      this.hasPainter = isMapped(implClass, map);
   }

   public boolean getHighlighted() {
      return this.highlighted;
   }

   public void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
   }

   public boolean contains(PortNode port, double x, double y) {
      if (this.hasContainsTest) {
         // Each call allocates a new per-port state; nothing is kept between calls.
         return this.getState(port).contains(x, y);
      } else {
         throw new IllegalStateException("No ContainsTest implementation");
      }
   }

   public void paint(PortNode port, Graphics2D g) {
      if (this.hasPainter) {
         Context portState = this.getState(port);
         // Replaces the highlight set in createState: here the port check is PortNode.shouldPaint
         // with the graphics context rather than isHighlightable.
         portState.setHighlighted(this.getHighlighted() && PortNode.shouldPaint(port, g));
         portState.paint(g);
         if (!Context.ENABLED) {
            return;
         }
      }

      throw new IllegalStateException("No Painter implementation.");
   }

   public boolean matches(PortNode port, double x1, double y1, double x2, double y2, Point2D result) {
      if (this.hasIntersectionTest) {
         // Passes both points and the result holder straight to the per-port state.
         return this.getState(port).matches(x1, y1, x2, y2, result);
      } else {
         throw new IllegalStateException("No IntersectionTest implementation.");
      }
   }

   /**
    * These accessors reach the template state from which each later per-port state is constructed.
    */
   public Color getFillColor() {
      return this.state.getFillColor();
   }

   public void setFillColor(Color color) {
      this.state.setFillColor(color);
   }

   public Color getLineColor() {
      return this.state.getLineColor();
   }

   public void setLineColor(Color color) {
      this.state.setLineColor(color);
   }

   public Color getTextColor() {
      return this.state.getTextColor();
   }

   public void setTextColor(Color color) {
      this.state.setTextColor(color);
   }

   public Style getStyle() {
      return this.state.getStyle();
   }

   public void setStyle(Style style) {
      this.state.setStyle(style);
   }

   /**
    * Overridable hook for building per-port states. Example: with the adapter highlighted but
    * port.isHighlightable() false, the new state is not highlighted.
    */
   protected Context createState(Context template, PortNode port) {
      MutablePortState portState = new MutablePortState(template);
      portState.put(PORT_KEY, port);
      portState.setLayoutData(PortNode.getLayoutData(port));
      portState.setHighlighted(this.getHighlighted() && port.isHighlightable());
      return portState;
   }

   private Context getState(PortNode port) {
      return this.createState(this.state, port);
   }

   private static Context createDefaultState() {
      MutablePortState defaultState = new MutablePortState();
      defaultState.setLocation(0.0D, 0.0D);
      defaultState.setFillColor(null);
      defaultState.setLineColor(null);
      defaultState.setTextColor(null);

      // Strip every child from the default state.
      while(defaultState.getChildCount() > 0) {
         defaultState.removeChild(defaultState.getChild(0));
      }

      return defaultState;
   }

   private static Context createStateFromMap(Map map) {
      Class keyClass = stateClass;
      if (keyClass == null) {
         keyClass = stateClass = loadClass("b.Q.QW");
      }

      // A value of the wrong type under the key counts as absent and is overwritten with a
      // DefaultPortModel, which writes into the caller's map.
      if (!isMapped(keyClass, map)) {
         keyClass = stateClass;
         if (keyClass == null) {
            keyClass = stateClass = loadClass("b.Q.QW");
         }

         map.put(keyClass, new DefaultPortModel());
      }

      MutablePortState result = new MutablePortState(DEFAULT_STATE);
      // Attaches the whole map to the new state under TEMPORARY_KEY.
      RealizerConfigs.setCustomConfig(result, TEMPORARY_KEY, map);
      return result;
   }

   /**
    * True only when the value stored under the class is an instance of it; a missing or null value
    * gives false.
    */
   private static boolean isMapped(Class type, Map map) {
      return type.isInstance(map.get(type));
   }

   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, keeping only the
    * message.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
