package b.Q;

/**
 * The configuration key under which an {@link app.canvas.g2} implementation is registered.
 */
public interface g2 extends app.canvas.g2 {
}
