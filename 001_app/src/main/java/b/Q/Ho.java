package b.Q;

/**
 * The configuration key under which an {@link app.canvas.Ho} implementation is registered.
 */
public interface Ho extends app.canvas.Ho {
}
