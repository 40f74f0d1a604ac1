/*
 * A contract for event keys that give a numeric id; the return type allows null.
 */
package com.renrilin.pyyx.user.datacollect.key

interface IEventKey {
    fun eventId(): Long?
}
