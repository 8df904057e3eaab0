package b.Q;

/**
 * The configuration key under which an {@link app.canvas.QW} implementation is registered.
 */
public interface QW extends app.canvas.QW {
}
