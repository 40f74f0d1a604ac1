/*
 * Mutable process-wide build and device metadata: strings start empty, versionCode zero, isDebug
 * false.
 */
package com.renrilin.common

var imei: String? = ""

var versionName: String = ""
var versionCode: Int = 0
var buildFlavor: String = ""
var buildType: String = ""
var applicationId: String = ""

var channel: String = ""

var isDebug = false
