package b.Q;

/**
 * The configuration key under which an {@link app.canvas.cO} implementation is registered.
 */
public interface cO extends app.canvas.cO {
}
