/*
 * Plain mutable holder for load and outcome counts, with no logic of its own; every field starts
 * at zero.
 */
package app.command;

public final class Counters
{
    public int skippedCount;
    public int failedCount;

    public int totalCount;
    public int itemCount;
    public int loadedCount;

    public int retryCount;
}
