package filehost;

/**
 * The host of a file list: the screen whose fragment the list's clicks and downloads report to.
 */
public abstract class FragmentHolder {
}
