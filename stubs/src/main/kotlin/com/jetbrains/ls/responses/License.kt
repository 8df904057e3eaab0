// Stand-in for the licence server's protocol: a licence as the server describes it.
package com.jetbrains.ls.responses

open class License
