package com.obvovik.lanling.feature.family.fragment.setting

/** A member's role in a family; roleName is how the server names it. */
enum class FamilyRole(val roleName: String) {
    OWNER("owner"), CO_OWNER("co_owner"), MEMBER("member"), GUEST("guest"), NONE("none");

    /** The owner and co-owners manage the family. */
    val isManager: Boolean get() = this == OWNER || this == CO_OWNER

    fun isOwner() = this == OWNER
    fun isCoOwner() = this == CO_OWNER
    fun isMember() = this == MEMBER

    companion object {
        /** The role the server names so; NONE for an unknown name. */
        fun fromValue(value: String?): FamilyRole = values().firstOrNull { it.roleName == value } ?: NONE
    }
}
