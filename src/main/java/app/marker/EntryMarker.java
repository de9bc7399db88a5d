package app.marker;

/** Declaration only (library internals): a marker the abstract entry sets carry. */
public interface EntryMarker {
}
