// Stand-in for the rd framework's lifetime states.
package com.jetbrains.rd.util.lifetime

enum class LifetimeStatus { Alive, Terminated }
