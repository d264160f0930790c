/*
 * Immutable holder for a result string plus nc_token, csessionid and sig, each nullable.
 */
package cn.qualanix.ui.models

class CodeResult(val result: String?, val nc_token: String?, val csessionid: String?, val sig: String?)
