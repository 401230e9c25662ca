/*
 * Immutable value pairing an untyped conditions list with an expiration string.
 */
package com.garvorix.max_library.bean

data class qqqq(val conditions: List<Any>, val expiration: String)
