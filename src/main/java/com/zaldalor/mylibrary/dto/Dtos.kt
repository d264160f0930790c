/*
 * Plain holders for tool API payloads. Field names match the JSON keys, so Gson maps them by name.
 * Giving every parameter a default produces a no-argument constructor.
 */
package com.zaldalor.mylibrary.dto

/** Tool config; is_show_ad == 1 means no ads (Java reads is_show_ad()); config == 1 hides the SMS tab. */
class ConfigDto(
    var ad_channel: Int = 0,
    var is_show_ad: Int = 0,
    var config: Int? = null,
    var ad_app_id: String? = null,
    var ad_spread_id: String? = null,
    var ad_insert_screen_id: String? = null,
)

/** Inbox message; is_unlock == 1 when unlocked. */
class ConsigneeDto(var is_unlock: Int = 0, var mobile: String? = null, var content: String? = null, var send_at: String? = null)

/**
 * Only ContactDto is a data class, so only it gets value equality, hashCode and copy.
 */
data class ContactDto(var name: String, var phone: String?)

class SmsPageDto(var list: List<ConsigneeDto>? = null)

class SmsSendDto(var sms_left: Int = 0)

class ToolLoginDto(var tool_token: String? = null)
