// Stand-in for the licence server's protocol: an encoded asset (such as a licence's key) that the server hands out.
package com.jetbrains.ls.responses

open class EncodedAsset
