package b.model;

/**
 * The style of a port.
 */
public interface PortStyleBase {
}
