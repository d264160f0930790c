/*
 * Carries one entry's nullable integer fields and label; only index is non-null, defaulting to 0.
 */
package cn.qualanix.models

class MainInfo(
    var agentid: Int? = null,
    var imgsrc1: Int? = null,
    var imgsrc2: Int? = null,
    var index: Int = 0,
    var label: String? = null,
    var sort: Int? = null,
    var svamid: Int? = null,
)
