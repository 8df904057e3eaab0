package b.Q;

/**
 * The configuration key under which an {@link app.canvas.ContainsTest} implementation is
 * registered.
 */
public interface Ho extends app.canvas.ContainsTest {
}
