/*
 * Selects which items ReadableObjectAdapter shows: all of them, only done ones or only not-done
 * ones.
 */
package lanvimex;

public enum FilterMode
{
    MODE_ALL,
    MODE_DONE,
    MODE_UNDONE
}
