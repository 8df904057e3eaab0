package com.jetbrains.thinclient.bootstrap.errors

import com.jetbrains.thinclient.bootstrap.ConnectionInfo

/** The host runs a product that this client doesn't know. */
class UnsupportedProductException(val info: ConnectionInfo) :
  NonRetryableConnectionException("Unsupported product '${info.productCode}' at ${info.uri}")
