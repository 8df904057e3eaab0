// Stand-in for the licence server's protocol: the answer to a request for an end-user agreement's text.
package com.jetbrains.ls.responses

open class ObtainAgreementResponse
