package b.Q;

/**
 * The configuration key under which an {@link app.canvas.QP} implementation is registered.
 */
public interface QP extends app.canvas.QP {
}
