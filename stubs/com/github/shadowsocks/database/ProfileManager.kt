// Stand-in for the shadowsocks profile store (not served): keeps the profiles in memory.
package com.github.shadowsocks.database

class Profile(
    var id: Long = 0,
    var name: String? = null,
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    var proxyApps: Boolean = false,
    var individual: String = "",
)

object ProfileManager {
    private val profiles = mutableListOf<Profile>()

    fun ensureNotEmpty() {
        if (profiles.isEmpty()) profiles.add(Profile(id = 1))
    }

    fun getActiveProfiles(): List<Profile>? = profiles.toList()

    fun updateProfile(profile: Profile) {
        val index = profiles.indexOfFirst { it.id == profile.id }
        if (index >= 0) profiles[index] = profile else profiles.add(profile)
    }
}
