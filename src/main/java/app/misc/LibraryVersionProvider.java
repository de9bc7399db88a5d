package app.misc;

import java.util.Set;

/** Declaration only: publishes the registered library versions (copied component code). */
public final class LibraryVersionProvider {
    public final Set libraryVersions;
    public final TaggedCallback registrar;

    public LibraryVersionProvider(Set libraryVersions, TaggedCallback registrar) {
        this.libraryVersions = libraryVersions;
        this.registrar = registrar;
    }
}
