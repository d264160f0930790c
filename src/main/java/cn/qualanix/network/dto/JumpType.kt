/*
 * Defines the allowed string values for a jump type as a source-only annotation, so lint can flag
 * any other string where the annotation is applied.
 */
package cn.qualanix.network.dto

import androidx.annotation.StringDef

// 跳转类型
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CLASS,
    AnnotationTarget.TYPE
)
/**
 * StringDef lists the companion constants, so a new type needs both a constant and an entry here.
 */
@StringDef(
    JumpType.vip,
    JumpType.service,
    JumpType.help,
    JumpType.about,
    JumpType.privacy
)
annotation class JumpType {
    companion object {
        const val vip = "vip"
        const val service = "service"
        const val help = "help"
        const val about = "about"
        const val privacy = "privacy"
    }
}
