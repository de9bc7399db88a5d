/*
 * Empty abstract base with the same two interfaces as AbstractEntrySetOne, kept as a separate
 * type.
 */
package app.model;

import app.entry.EntryContract;
import app.marker.EntryMarker;

public abstract class AbstractEntrySetTwo implements EntryContract, EntryMarker {
}
