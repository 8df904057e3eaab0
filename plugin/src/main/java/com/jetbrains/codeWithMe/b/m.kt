package com.jetbrains.codeWithMe.b

/** The identity of a connected peer: [R] is its user's subject, a distinguished name such as `CN=name,O=org`. */
interface m {
  fun R(): String?
}
