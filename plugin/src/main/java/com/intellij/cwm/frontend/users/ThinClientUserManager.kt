/*
 * Keeps the frontend's view of users and of who follows whom in step with a shared reactive
 * UserModel, and sends this client's following, stop-following and jump requests back through the
 * same model. bindWithModel must run first: it stores the model that every other method reads, and
 * it subscribes handlers for users, followers, the followed user and incoming requests, all ending
 * with serviceLifetime. Outgoing requests are fired inside a UserRequestFollowingCookie scope, and
 * the incoming handlers return early while that scope is active. Log and error texts come from
 * decryptString, which decodes entries of a packed table once and caches the result.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserFollowingRetarget
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {
    /**
     * Every override reads this, so calling any of them before bindWithModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: UserModel

    /**
     * Whether CWM actions are allowed from this side: only when this process is not the controller.
     */
    override val cwmActionsAllowed: Boolean
        get() = !FrontendProcessInfo.isController()


    /**
     * Sets up all model subscriptions under serviceLifetime and only then marks the session
     * enabled.
     */
    internal fun bindWithModel(userModel: UserModel) {
        model = userModel
        // The model's connected flag is copied into each connectable user's own property for as
        // long as that entry lives; a user with no properties at the moment it is added gets no
        // binding at all.
        connectableUsers.view(serviceLifetime) { connectableUserLt, indexOfAdded, connectableUser ->
            val properties = model.userProperties[connectableUser.user.userId] ?: return@view
            properties.connected.flowInto(
                connectableUserLt,
                connectableUser.connected
            )
        }
        // Each user is registered under its entry's lifetime, with its name already sanitized.
        model.users.view(serviceLifetime) { lt: Lifetime, id: RdUserId, rdUserModel: RdUserModel ->
            registerUser(lt, sanitizeUser(rdUserModel))
        }
        // A follower id must already be present in model.users; otherwise error throws
        // IllegalStateException and the follower is not added.
        model.followers.view(serviceLifetime) { lt: Lifetime, i: Int, userId: RdUserId ->
            val user = model.users[userId]
                ?: error(decryptString(-25558650 - 29962, -25558650 - 14687, 137705267027007L.toInt()) + userId +
                         decryptString(-25558650 - 29987, 25558650 + 27158, 137705267027007L.toInt()))

            // The debug lambda is evaluated only when debug logging is enabled, so the message is
            // built only then.
            logger.debug {
                decryptString(-25558650 - 29988, -25558650 - 7075, 137705267027007L.toInt()) + user.userId.clientIdValue +
                decryptString(-25558650 - 29989, 25558650 + 871, 137705267027007L.toInt()) + user.name
            }
            // addUnique ties the follower to the entry's lifetime.
            followersList.addUnique(lt, user)
        }
        // A null id means this client follows nobody.
        model.follow.advise(serviceLifetime) { userId: RdUserId? ->
            if (userId == null) {
                logger.debug { decryptString(255979710 - 3413, -255979710 + 2030, 50457019822902L.toInt()) }
            }
            else {
                logger.debug { decryptString(255979710 - 3408, 255979710 - 18187, 50457019822902L.toInt()) + userId }
            }
            // An id with no entry in model.users also leaves the lead as null, the same as
            // stopping.
            leadProperty.value = userId?.let { model.users[it] }
        }
        // Requests that this client fired itself are skipped; others ask the user through a
        // notification and call startFollowing only if accepted.
        model.followingRequest.advise(serviceLifetime) { request: RdUserFollowingRequest ->
            if (UserRequestFollowingCookie.isLocalChange) return@advise

            val user = model.users[request.userId]
                ?: error(decryptString(967165530 - 62805, -967034460 - 54496, 23526863733087L.toInt()) + request.userId +
                         decryptString(967165530 - 62806, 967034460 + 53347, 23526863733087L.toInt()))

            logger.debug {
                decryptString(967165530 - 62799, 967165530 - 54900, 23526863733087L.toInt()) + user.userId.clientIdValue +
                decryptString(967165530 - 62800, 967165530 - 52756, 23526863733087L.toInt()) + user.name
            }

            UserNotifications.askForFollowOtherUser(project, user, request.force) {
                this.startFollowing(user)
            }
        }
        // A stop request is only valid when it names this client; any other target, or no known
        // local user, throws.
        model.stopFollowingRequest.advise(serviceLifetime) { request: RdUserId ->
            if (UserRequestFollowingCookie.isLocalChange) return@advise

            val me = me.value

            if (me == null || me.userId != request) {
                error(decryptString(1499178660 - 61371, 1499178660 - 58645, 73068779497150L.toInt()))
            }

            // Following stops and the notification appears only when a lead is actually set;
            // otherwise the request does nothing.
            if (lead.value != null) {
                logger.debug { decryptString(1499178660 - 61366, -1499047590 - 64401, 73068779497150L.toInt()) }
                stopFollowing()
                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }
        // Unlike the other requests, this one does not check the cookie, so it is shown whatever
        // its origin.
        model.followingRetarget.advise(serviceLifetime) { request: RdUserFollowingRetarget ->
            UserNotifications.showFollowingRetargetNotification(project, request.fromUser, request.toUser)
        }

        // Deferred to a later event dispatch, so the flag flips after every subscription above is
        // in place.
        application.invokeLater { sessionEnabledProperty.set(true) }
    }

    /**
     * Builds a fresh model that keeps the id and color bucket and drops every character matched by
     * the disallowed-name regex.
     */
    private fun sanitizeUser(user: RdUserModel): RdUserModel =
        RdUserModel(user.userId, user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""), user.colorBucket)

    override fun jumpTo(user: RdUserModel) {
        logger.debug { decryptString(1099808370 + 32148, -1099808370 - 28613, 514296245327L.toInt()) + user.userId }
        // Only the id is sent; the other side resolves it.
        model.jumpTo.fire(user.userId)
    }

    override fun startFollowing(user: RdUserModel) {
        // The id is found by matching the entry whose value equals the given user; if none
        // matches, or more than one does, id is null and following is cleared.
        val id = model.users.entries.singleOrNull { (_, v) -> v == user }?.key
        model.follow.value = id
        // The snapshot is taken after the follow value has changed.
        recentLead = Property(lead.value)
    }

    override fun stopFollowing() {
        // The current lead is captured before clearing, so recentLead keeps the user being left.
        val lead = Property(lead.value)
        model.follow.value = null
        recentLead = lead
    }

    override fun requestFollowing(user: RdUserModel, force: Boolean) {
        // Firing inside the cookie lets this client's own followingRequest handler ignore the
        // request.
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }
    }

    override fun requestStopFollowing(user: RdUserModel) {
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }
    }

    /**
     * Both lookups return null when the id has no entry.
     */
    override fun getUserById(id: RdUserId): RdUserModel? = model.users[id]
    override fun getUserProperties(user: RdUserModel): RdUserProperties? = model.userProperties[user.userId]

    companion object {
        /**
         * Seven masks, applied to chunk characters in a cycle by position j % 7.
         */
        private val UNPACK_MASKS = intArrayOf(122, 14, 73, 83, 21, 81, 107)

        /**
         * 256 entries, so any low byte of a chunk's first character selects a valid offset.
         */
        private val DECRYPT_OFFSETS = intArrayOf(
            217, 181, 81, 2, 192, 27, 249, 121, 197, 93,
            190, 239, 247, 159, 134, 223, 215, 20, 224, 84,
            130, 103, 203, 113, 64, 54, 67, 218, 193, 82,
            180, 234, 229, 68, 13, 189, 45, 23, 166, 233,
            34, 12, 252, 153, 172, 58, 136, 178, 89, 244,
            219, 0, 182, 156, 24, 41, 112, 231, 170, 98,
            201, 161, 199, 213, 69, 250, 8, 95, 129, 48,
            128, 138, 55, 4, 254, 108, 73, 111, 212, 120,
            38, 147, 208, 165, 179, 96, 238, 228, 29, 209,
            177, 90, 119, 32, 162, 101, 30, 33, 220, 16,
            125, 9, 100, 143, 242, 61, 245, 186, 39, 232,
            160, 151, 150, 102, 6, 246, 183, 240, 175, 146,
            18, 205, 133, 127, 124, 184, 7, 148, 42, 164,
            210, 118, 43, 46, 198, 105, 163, 53, 88, 80,
            77, 141, 14, 241, 139, 117, 91, 92, 235, 140,
            44, 11, 62, 116, 236, 168, 251, 26, 142, 194,
            253, 31, 94, 227, 47, 49, 72, 167, 85, 40,
            65, 107, 195, 248, 137, 10, 206, 123, 83, 171,
            76, 115, 15, 196, 202, 187, 169, 174, 154, 110,
            19, 211, 99, 5, 70, 158, 204, 71, 157, 75,
            132, 207, 66, 221, 230, 131, 17, 135, 114, 78,
            57, 237, 255, 86, 97, 226, 145, 243, 191, 60,
            28, 109, 37, 173, 50, 1, 214, 152, 63, 25,
            51, 176, 59, 126, 35, 222, 52, 3, 21, 74,
            149, 188, 56, 122, 155, 200, 144, 104, 185, 106,
            225, 79, 36, 216, 22, 87
        )

        // Encrypted string table, unpacked on class load and decrypted on first use.
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(31).also { table ->
            val count = unpackStrings("", 7, 77, table, 0)
            unpackStrings("", 8, 24, table, count)
        }
        /**
         * Per-slot cache of decoded texts, sized like the packed table.
         */
        private val decryptedStrings = arrayOfNulls<String>(31)

        private val logger = Logger.getInstance(ThinClientUserManager::class.java)

        // Splits length-prefixed chunks out of the packed data, unmasking each one.
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            // Returns the next free index, letting a second call append after the first.
            var count = start
            var length = firstLength
            var pos = -1
            while (true) {
                // Skips the length character before each chunk; starting at -1 makes the first
                // chunk begin at 0.
                pos++
                val chars = packed.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor UNPACK_MASKS[j % 7])).toChar()
                }
                into[count++] = String(chars).intern()
                pos += length
                if (pos >= packed.length) return count
                // Each later chunk's length is the code of the character right after the previous
                // chunk.
                length = packed[pos].code
            }
        }

        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits select the slot, and the result must be below 31 or the array
            // access throws.
            val slot = (index xor seed xor 0xffffd04c.toInt()) and 0xffff
            // A slot is decoded at most once and then served from the cache.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first character picks the offset that both keys subtract.
            val offset = DECRYPT_OFFSETS[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of key xor seed seeds even positions and the next byte seeds odd ones;
            // for example, a low byte of 16 with offset 200 gives -184, wrapped to 72.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Each key rotates right by 3 within a byte and mixes in the character just
                    // decoded, so each position depends on all earlier ones with the same parity;
                    // for example, key 1 rotates to 32 before the xor.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                }
                else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            decryptedStrings[slot] = decrypted
            return decrypted
        }
    }

    /**
     * The extra kick action is offered only when an unattended host session exists and the user is
     * not the host; otherwise just the base actions are returned.
     */
    override fun createUserActions(user: RdUserModel): List<AnAction> {
        val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
        return session?.takeUnless { user.isHost }?.let { session ->
            super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
        } ?: super.createUserActions(user)
    }
}
