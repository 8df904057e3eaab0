// Stand-in for the licence server's protocol: the code of an answer.
package com.jetbrains.ls.responses

enum class ResponseCode { OK }
