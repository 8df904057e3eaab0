package app.canvas;

/**
 * Keeps the port being dragged, if any.
 */
class PortController {
  static Class dragEventClass;

  Object dragged;

  static Class loadClass(String name) {
    return PortConfigurationAdapter.loadClass(name);
  }

  /** Sets what is being dragged; null ends the drag. */
  static void reset(PortController controller, Object dragged) {
    controller.dragged = dragged;
  }
}
