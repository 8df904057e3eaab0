package app.layout.route;

/**
 * A step that a {@link Router} runs around the routing of each edge: buildRoutes before, undo
 * after.
 */
abstract class BaseStep {
  /** Always false: the guarded branches never run. */
  static final boolean DONE = false;

  Router host;

  Router host() {
    return host;
  }

  protected abstract void buildRoutes(LayoutContext context);

  protected abstract void undo(LayoutContext context);
}
