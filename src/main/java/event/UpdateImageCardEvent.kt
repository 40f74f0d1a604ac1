/*
 * Wraps a nullable mutable list of strings; plain class, so identity equality.
 */
package event

class UpdateImageCardEvent(val hasSet: MutableList<String>?)
