package b.Q;

/**
 * The configuration key under which an {@link app.canvas.cj} implementation is registered.
 */
public interface cj extends app.canvas.cj {
}
