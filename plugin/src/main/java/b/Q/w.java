package b.Q;

/**
 * The configuration key under which an {@link app.canvas.w} implementation is registered.
 */
public interface w extends app.canvas.w {
}
