// Stand-in for the CSJ (Pangle) ad SDK error type (not served by any registry): the error every ad reports here.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String?)
