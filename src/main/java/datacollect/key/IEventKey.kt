/*
 * Contract for types that supply a Long event id, possibly null.
 */
package datacollect.key

interface IEventKey {
    fun eventId():Long?
}
