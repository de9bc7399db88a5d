/*
 * Acts as both an always-true condition and a component factory. The factory builds a
 * LibraryVersionProvider from every LibraryVersion the registry returns plus one process-wide
 * TaggedCallback.
 */
package app.error;

import androidx.emoji2.text.y_2;

import app.misc.LibraryVersion;
import app.misc.LibraryVersionProvider;
import app.misc.TaggedCallback;

import com.jaltetec.didgah.mobileassetcollector.SplashActivity;

import components.ComponentFactory;
import condition.Condition;

import java.util.Set;

public final class ProviderFactory implements Condition, ComponentFactory {
    @Override
    public boolean isMet() {
        int defaultState = SplashActivity.DEFAULT_STATE;
        return true;
    }

    @Override
    public Object create(y_2 registry) {
        Set libraryVersions = registry.r(LibraryVersion.class);
        // Lazily created shared instance, double-checked under the class lock
        TaggedCallback instance = TaggedCallback.instance;
        if (instance == null) {
            synchronized (TaggedCallback.class) {
                // The second read inside the lock stops two threads that both saw null from each
                // creating and publishing their own instance.
                instance = TaggedCallback.instance;
                if (instance == null) {
                    instance = new TaggedCallback(0);
                    TaggedCallback.instance = instance;
                }
            }
        }
        return new LibraryVersionProvider(libraryVersions, instance);
    }
}
