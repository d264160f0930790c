package com.zaldalor.mylibrary.util.pay

/** WeChat pay parameters (Java: getPackage() for `package`). */
class WechatPayDto(
    var appid: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    var `package`: String? = null,
    var noncestr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null,
)
