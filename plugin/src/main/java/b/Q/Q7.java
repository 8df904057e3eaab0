package b.Q;

/**
 * The configuration key under which an {@link app.canvas.Q7} implementation is registered.
 */
public interface Q7 extends app.canvas.Q7 {
}
