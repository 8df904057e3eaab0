package com.jetbrains.rd.platform.codeWithMe.portForwarding;

import java.util.List;

/** The ports forwarded between the host and its clients. */
public interface PortForwardingManager {
  boolean isPortForwardingEnabled();

  boolean removePort(ForwardedPort port);

  List<ForwardedPort> getPorts();

  List<ForwardedPort> getPorts(String label);

  /** @deprecated the direct forwardings of one host port; use {@link #getPorts()}. */
  @Deprecated
  List<ForwardedPort> getPorts(int hostPortNumber);
}
