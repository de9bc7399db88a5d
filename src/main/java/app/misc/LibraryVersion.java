/*
 * Immutable value that pairs a library name with a version string, and compares and hashes by
 * both.
 */
package app.misc;

public final class LibraryVersion
{
    public final String libraryName;
    public final String version;

    /**
     * Only version is checked for null; libraryName is stored as given and is dereferenced later
     * by equals and hashCode.
     */
    public LibraryVersion(String libraryName, String version)
    {
        this.libraryName = libraryName;
        if (version == null)
        {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof LibraryVersion)
        {
            LibraryVersion other = (LibraryVersion) o;
            if (libraryName.equals(other.libraryName) && version.equals(other.version))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // XORs the name's hash with 1000003, multiplies by 1000003, then XORs in the version's
        // hash, so equal name and version pairs always give equal hashes.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString()
    {
        return new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version=")
                .append(version).append("}").toString();
    }
}
