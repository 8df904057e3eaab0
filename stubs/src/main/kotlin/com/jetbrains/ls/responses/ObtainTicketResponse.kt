// Stand-in for the licence server's protocol: the answer to a request for a ticket.
package com.jetbrains.ls.responses

class ObtainTicketResponse(responseCode: ResponseCode, message: String?) : AbstractFloatingResponse(responseCode, message)
