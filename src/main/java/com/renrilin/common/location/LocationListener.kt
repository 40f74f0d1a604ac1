/*
 * Receives each location result, with success false for a failed fix.
 */
package com.renrilin.common.location

interface LocationListener{
    fun onLocationChanged(success : Boolean, longitude: Double, latitude: Double, altitude: Double)
}
