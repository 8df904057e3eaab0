/*
 * Tracks the users in a shared session, their reactive properties and colour buckets, and who is
 * following whom. Subclasses supply the thread check and a hook for retargeted following.
 * Registration is tied to a lifetime: adding a user fills the user, properties and connectable
 * maps, and ending that lifetime removes the user and every following relation that involves them.
 * The users map is mirrored into connectable users, whose connected flag is piped into each user's
 * properties. Follow queries look only at direct relations.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the dispatch-thread assertion and react to retargeted following; the
 * constructor lifetime bounds the users-to-connectable-users mirroring.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {
    protected abstract fun assertIsDispatchThread()
    protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

    val users: IViewableMap<ClientId, RdUserModel> get() = myUsers
    val connectableUsers: IViewableMap<ClientId, ConnectableUser> get() = myConnectableUsers
    /**
     * Builds a fresh snapshot on each access, so later changes to the connected flags are not
     * reflected in a returned map.
     */
    val connectedUsers: Map<ClientId, ConnectableUser>
        get() = myConnectableUsers.toMap().filterValues { it.connected.value }
    val userProperties: IViewableMap<RdUserId, RdUserProperties> get() = myUserProperties
    val followers: IViewableMap<ClientId, ClientId> get() = myFollowers

    private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
    private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
    private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()
    private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()

    val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

    /**
     * Holds one entry per registered user, so the same bucket can appear more than once.
     */
    private val occupiedColorBuckets = mutableListOf<Int>()
    private var nextId = 0

    companion object {
        @JvmStatic
        private val LOG = Logger.getInstance(FollowMeManager::class.java)

        fun getInstance(project: Project): FollowMeManager = project.service()
    }

    init {
        // Every user added to myUsers appears in myConnectableUsers wrapped with a connected flag
        // that starts as true.
        myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
    }

    protected fun initializeHostUser(lifetime: Lifetime) {
        registerUser(lifetime, ClientId.localId, BackendUserSettings.getHostUserName())
    }

    fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
        assertIsDispatchThread()

        // Checked only when JVM assertions are enabled; otherwise a duplicate registration
        // replaces the earlier user in the maps.
        assert(!users.containsKey(clientId)) { "User already registered: $clientId" }
        val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
        occupiedColorBuckets.add(colorBucket)

        val userId = RdUserId(clientId.value)
        val userProperty = RdUserProperties()

        // When the connectable entry for this user appears, its connected flag is piped into the
        // user's properties for as long as that entry exists.
        connectableUsers.view(lifetime) { connectableUserLifetime, event ->
            if (event.key.value == userId.clientIdValue) {
                event.value.connected.flowInto(connectableUserLifetime, userProperty.connected)
            }
        }

        // Properties are stored before the user is added, so code reacting to the users map can
        // already find them.
        myUserProperties[userId] = userProperty

        val user = RdUserModel(userId, userName, colorBucket)
        myUsers[clientId] = user

        LOG.debug { "User added $userName with id=${clientId.value}" }

        lifetime.onTermination {
            assertIsDispatchThread()
            assert(users.containsKey(clientId)) { "User already unregistered ${clientId.value}" }

            LOG.debug { "User removed $userName with id=${clientId.value}" }

            // Removes a single occurrence, so other users in the same bucket keep it marked as
            // occupied.
            occupiedColorBuckets.remove(colorBucket)

            myUsers.remove(clientId)
            myUserProperties.remove(userId)
            myFollowers.remove(clientId)

            // And those who followed for him / her
            followers.toList().forEach { (who, whom) ->
                if (whom == clientId) {
                    myFollowers.remove(who)
                }
            }
        }
    }

    fun getUser(clientId: ClientId): RdUserModel {
        assertIsDispatchThread()
        // Throws IllegalStateException for an unknown id rather than returning null.
        return users[clientId] ?: error("There is no registered client with id $clientId")
    }

    fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
        assertIsDispatchThread()
        return userProperties[rdUserId]
    }

    @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
    fun getUserProperties(clientId: ClientId): RdUserProperties {
        assertIsDispatchThread()
        return userProperties[RdUserId(clientId.value)]
            ?: error("There is no registered properties for client id $clientId")
    }

    fun registerFollower(who: ClientId, whom: ClientId) {
        assertIsDispatchThread()

        assert(who != whom) { "Follower and leader in following relations must be different: $who" }

        val clientUser = getUser(who)
        val followingTarget = getUser(whom)

        LOG.info("Client ${clientUser.name} ($who) following for ${followingTarget.name}: $whom")

        // Following is flattened by one step. If A follows B and C then follows A, C ends up
        // following B and the hook is called with (B, C, A). If the target already follows the
        // caller, the two sync with each other.
        val prevTransitiveFollowing = followers[whom]
        myFollowers[who] = whom
        if (prevTransitiveFollowing != null && prevTransitiveFollowing != who) {
            myFollowers[who] = prevTransitiveFollowing
            onFollowingRetargeted(prevTransitiveFollowing, who, followingTarget)
        }
    }

    fun unregisterFollower(who: ClientId) {
        assertIsDispatchThread()

        val user = getUser(who)

        LOG.info("Client ${user.name} ($who) stopped following")

        // Removing an id that has no entry does nothing, but the user must still be registered or
        // getUser throws.
        myFollowers.remove(who)
    }

    fun isHostFollowingClient(whom: ClientId): Boolean {
        return isFollowing(ClientId.localId, whom)
    }

    fun isClientFollowingHost(who: ClientId): Boolean {
        return isFollowing(who, ClientId.localId)
    }

    /**
     * Checks only direct relations; after retargeting, a follower is recorded against the final
     * leader, not the user it asked to follow.
     */
    fun isFollowing(who: ClientId, whom: ClientId): Boolean {
        return followers[who] == whom
    }

    fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
        return isFollowing(user1, user2) && isFollowing(user2, user1)
    }

    fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
        return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
    }

    fun getFollowers(whom: ClientId): List<ClientId> {
        // Returns only the direct followers of whom, in the map's iteration order.
        return followers.entries.filter { it.value == whom }.map { it.key }.toList()
    }

    fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
        return getFollowers(whom).filter { it != ClientId.localId }.toList()
    }
}
