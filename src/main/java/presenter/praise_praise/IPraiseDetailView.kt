/*
 * Declares an empty praise detail view interface with no members.
 */
package presenter.praise_praise

interface IPraiseDetailView
