package com.intellij.ide.pluginsync.R;

import com.intellij.ide.pluginsync.ClientSink;
import com.intellij.ide.pluginsync.Descriptor;
import com.intellij.ide.pluginsync.Host;

import java.util.function.Consumer;

/** A licence-server client made for a host and an endpoint: it obtains, prolongs and releases tickets. */
public abstract class AbstractClient implements Descriptor, ClientSink {
  protected final Host host;
  protected final Object endpoint;
  protected final ConfigFlags settings;

  protected AbstractClient(Host host, Object endpoint, ConfigFlags settings, long seed) {
    this.host = host;
    this.endpoint = endpoint;
    this.settings = settings;
  }

  protected abstract String describeServer(long seed);

  protected abstract Outcome resolveResult(BuildInfo buildInfo, short keyHigh, int keyMid, char keyLow);

  protected abstract boolean checkRelease(short keyHigh, String ticketNumber, int keyMid, char keyLow, String ticketKey);

  protected abstract BuildInfo obtainTicket(String code, Consumer consumer, long seed)
      throws TicketException, ExpiredTicketException, RemoteException2, EmptyResponseException;
}
