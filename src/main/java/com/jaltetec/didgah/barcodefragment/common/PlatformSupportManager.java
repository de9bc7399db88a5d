package com.jaltetec.didgah.barcodefragment.common;

import android.os.Build;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Picks, by platform level, the newest registered implementation of an interface that the device
 * supports, else the default one.
 */
public abstract class PlatformSupportManager<T> {
    private final Class<T> managedInterface;
    private final T defaultImplementation;
    private final SortedMap<Integer, String> implementations = new TreeMap<>((a, b) -> b - a);

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    protected final void addImplementationClass(int minVersion, String className) {
        implementations.put(minVersion, className);
    }

    public final T build() {
        for (Integer minVersion : implementations.keySet()) {
            if (Build.VERSION.SDK_INT >= minVersion) {
                try {
                    Class<? extends T> clazz = Class.forName(implementations.get(minVersion)).asSubclass(managedInterface);
                    return clazz.getConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    // Not present in this build: try the next one.
                }
            }
        }
        return defaultImplementation;
    }
}
