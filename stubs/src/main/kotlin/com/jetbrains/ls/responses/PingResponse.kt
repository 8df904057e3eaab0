// Stand-in for the licence server's protocol: the answer to a ping of a ticket.
package com.jetbrains.ls.responses

class PingResponse(responseCode: ResponseCode, message: String?) : AbstractFloatingResponse(responseCode, message)
