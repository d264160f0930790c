/*
 * Keeps the config as JSON under one preference key and parses it again on every getter call, so
 * each getter reflects the latest setConfigDto. An empty or unparsable value yields a default
 * ConfigDto, whose null ad ids come back as empty strings.
 */
package com.zaldalor.mylibrary.util.ad

import com.zaldalor.mylibrary.dto.ConfigDto
import com.zaldalor.mylibrary.util.GsonUtil
import com.zaldalor.mylibrary.util.user.SPUtil

/** The last config from openApp, kept in prefs; a default ConfigDto until then. */
object AdConfigUtil {
    private const val KEY = "tool_config"

    @JvmStatic
    fun getConfigDto(): ConfigDto = SPUtil.getInstance().getString(KEY, "")
        .let { if (it.isEmpty()) null else runCatching { GsonUtil.GsonToBean(it, ConfigDto::class.java) }.getOrNull() } ?: ConfigDto()

    @JvmStatic
    fun setConfigDto(dto: ConfigDto?) = SPUtil.getInstance().putString(KEY, if (dto == null) "" else GsonUtil.GsonString(dto))

    @JvmStatic
    fun getAdAppId(): String = getConfigDto().ad_app_id.orEmpty()

    @JvmStatic
    fun getAdSpreadId(): String = getConfigDto().ad_spread_id.orEmpty()

    @JvmStatic
    fun getInsertScreenId(): String = getConfigDto().ad_insert_screen_id.orEmpty()
}
