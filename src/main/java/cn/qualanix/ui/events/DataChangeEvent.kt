/*
 * Event object holding a single immutable type string.
 */
package cn.qualanix.ui.events

class DataChangeEvent(val type: String)
