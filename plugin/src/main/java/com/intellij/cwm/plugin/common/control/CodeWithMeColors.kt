package com.intellij.cwm.plugin.common.control

/** The colours that tell the users of a session apart. */
object CodeWithMeColors {
  const val COLOR_BUCKET_COUNT: Int = 8

  /** The bucket that [userName] prefers, or the next one that no other user holds (the preferred one when all are held). */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = Math.floorMod(userName.hashCode(), COLOR_BUCKET_COUNT)
    return (0 until COLOR_BUCKET_COUNT).map { (preferred + it) % COLOR_BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
