// Stand-in for the maker's database snapshot: here only the vector clock of the client's last write.
package fleet.kernel

import fleet.util.CompressedVectorClock

class DB(val clientClock: CompressedVectorClock?)
