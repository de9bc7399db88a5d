package app.components;

import java.util.Set;

/** Declaration only: a lazily filled set of component values. */
public class LazyValueSet {
    public Set values;
    public Set pendingProviders;
}
