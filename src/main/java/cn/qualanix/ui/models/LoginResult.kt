/*
 * Immutable holder for a non-null result string and an untyped, nullable data payload.
 */
package cn.qualanix.ui.models

class LoginResult(val result: String, val data: Any?)
