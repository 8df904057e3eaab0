package b.Q;

/**
 * The configuration key under which an {@link app.canvas.y8} implementation is registered.
 */
public interface y8 extends app.canvas.y8 {
}
