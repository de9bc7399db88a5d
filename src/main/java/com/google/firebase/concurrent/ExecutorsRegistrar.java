/*
 * Holds three shared LazyValue instances, each created once when the class is loaded.
 */
package com.google.firebase.concurrent;

import app.components.LazyValue;

/** Declaration only (Firebase, not served). */
public final class ExecutorsRegistrar {
    public static final LazyValue a = new LazyValue();
    public static final LazyValue b = new LazyValue();
    public static final LazyValue c = new LazyValue();
}
