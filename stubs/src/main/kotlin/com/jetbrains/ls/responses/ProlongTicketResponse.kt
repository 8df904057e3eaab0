// Stand-in for the licence server's protocol: the answer to a request to prolong a ticket.
package com.jetbrains.ls.responses

class ProlongTicketResponse(responseCode: ResponseCode, message: String?) : AbstractFloatingResponse(responseCode, message)
