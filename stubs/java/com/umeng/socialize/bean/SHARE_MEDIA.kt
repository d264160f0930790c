// Stand-in for the Umeng share SDK platform enum (not served by any registry): only WeChat is named.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { WEIXIN }
