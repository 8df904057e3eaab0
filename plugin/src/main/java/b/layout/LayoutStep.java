package b.layout;

/**
 * A layout run on a model.
 */
public interface LayoutStep {
  LayoutResult run(Object model);
}
