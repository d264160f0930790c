/*
 * Login response payload; Gson fills each field from the JSON key of the same name.
 */
package cn.qualanix.network.dto

class LoginDto {
    var mobile: String? = null
    var token: String? = null
    var user_id: String? = null
}
