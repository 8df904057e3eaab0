// Stand-in for the maker's error of a clock that was not reached in time.
package fleet.kernel

import fleet.util.CompressedVectorClock

class TimedOutWaitingForClockException(val clock: CompressedVectorClock) : Exception("Timed out waiting for clock $clock")
