// Stand-in for the licence server's protocol: an answer about a floating-licence ticket, with its code and message.
package com.jetbrains.ls.responses

abstract class AbstractFloatingResponse(val responseCode: ResponseCode, val message: String?)
