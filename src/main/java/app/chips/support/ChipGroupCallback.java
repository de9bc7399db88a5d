package app.chips.support;

/** Declaration only: a chip-group callback of the copied chip code. */
public interface ChipGroupCallback {
}
