package com.obvovik.lanling.feature.family.fragment.setting

/** A member's role in a family. */
enum class FamilyRole {
    OWNER, CO_OWNER, MEMBER, GUEST, NONE
}
