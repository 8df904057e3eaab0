package com.intellij.ide.pluginsync.R;

import com.intellij.ide.config.HostInfo;

import java.util.List;

/** A request to a remote host: of a kind, with its arguments. */
public final class RemoteRequest {
  private final long key;
  private final HostInfo host;
  private final RequestKind kind;
  private final List<?> arguments;

  public RemoteRequest(short keyHigh, HostInfo host, RequestKind kind, int keyMiddle, char keyLow, List<?> arguments) {
    this.key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    this.host = host;
    this.kind = kind;
    this.arguments = arguments;
  }

  public RemoteRequest(long key, HostInfo host) {
    this.key = key;
    this.host = host;
    this.kind = null;
    this.arguments = List.of();
  }
}
