package b.Q;

/**
 * The configuration key under which an {@link app.canvas.w2} implementation is registered.
 */
public interface w2 extends app.canvas.w2 {
}
