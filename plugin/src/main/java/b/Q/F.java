package b.Q;

/**
 * The configuration key under which an {@link app.canvas.F} implementation is registered.
 */
public interface F extends app.canvas.F {
}
