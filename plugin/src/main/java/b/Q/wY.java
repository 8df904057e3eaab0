package b.Q;

/**
 * The configuration key under which an {@link app.canvas.wY} implementation is registered.
 */
public interface wY extends app.canvas.wY {
}
