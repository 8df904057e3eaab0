// Stand-in for the licence server's protocol: the answer to a request to release a ticket.
package com.jetbrains.ls.responses

class ReleaseTicketResponse(responseCode: ResponseCode, message: String?) : AbstractFloatingResponse(responseCode, message)
