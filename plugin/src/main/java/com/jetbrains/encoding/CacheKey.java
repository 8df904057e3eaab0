package com.jetbrains.encoding;

/** The key of the encoded strings' cache. */
class CacheKey {
}
