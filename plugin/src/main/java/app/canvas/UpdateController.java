package app.canvas;

import b.animation.Animation;
import b.animation.AnimationPlayer;
import b.layout.LayoutStep;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs layout updates on a view, either at once or animated, and holds the services that updates
 * use, by type.
 */
public class UpdateController {
  static Class kClass;

  final Map<Class, Object> services = new HashMap<>();
  private final Settings settings;

  public UpdateController(boolean smooth) {
    this.settings = new Settings(smooth);
  }

  static Class classForName(String name) {
    return PortConfigurationAdapter.loadClass(name);
  }

  public void addService(Class type, Object service) {
    services.put(type, service);
  }

  Settings getSettings() {
    return settings;
  }

  /**
   * Runs the step on the model and applies its result to the view, animated or not; the listener
   * gets the result and done runs at the end.
   */
  public void update(ViewPane view, GraphModel model, LayoutStep step, boolean animated,
                     UpdateListener listener, Runnable done) {
    UpdateRunner runner = animated
        ? new ListenedRender(this, view, model, step, false, listener, done)
        : new ListenedUpdate(this, view, model, step, false, listener, done);
    runner.run();
  }

  /** Moves each node look of the layout to its new upper left corner. */
  void applyLayout(ViewPane view, Map layout) {
    for (Iterator it = layout.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      Point2D p = (Point2D) entry.getValue();
      ((Context) entry.getKey()).setLocation(p.getX(), p.getY());
    }
    view.repaint();
  }

  AnimationPlayer createPlayer() {
    return new AnimationPlayer(10, 15);
  }

  /** An animation that moves the node looks of the layout in a straight line; null if none moves. */
  Animation createAnimation(Canvas canvas, ViewPane view, final Map layout) {
    final Map<Context, Point2D> from = new HashMap<>();
    for (Object key : layout.keySet()) {
      Context item = (Context) key;
      if (!new Point2D.Double(item.getX(), item.getY()).equals(layout.get(key))) {
        from.put(item, new Point2D.Double(item.getX(), item.getY()));
      }
    }
    if (from.isEmpty()) return null;
    return new Animation() {
      public void init() {
      }

      public void interpolate(double f) {
        for (Map.Entry<Context, Point2D> e : from.entrySet()) {
          Point2D a = e.getValue();
          Point2D b = (Point2D) layout.get(e.getKey());
          e.getKey().setLocation(a.getX() + (b.getX() - a.getX()) * f, a.getY() + (b.getY() - a.getY()) * f);
        }
      }

      public void finish() {
      }

      public long getId() {
        return layout.hashCode();
      }
    };
  }

  /** How updates look. */
  static final class Settings {
    private final boolean smooth;

    Settings(boolean smooth) {
      this.smooth = smooth;
    }

    boolean isSmooth() {
      return smooth;
    }
  }
}
