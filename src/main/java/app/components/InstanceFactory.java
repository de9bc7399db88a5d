package app.components;

import androidx.emoji2.text.y_2;

/** Declaration only (Firebase components internals). */
public interface InstanceFactory {
    Object get(y_2 container);
}
