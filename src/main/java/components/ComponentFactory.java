package components;

import androidx.emoji2.text.y_2;

/** Declaration only: a component factory of the copied component-registry code. */
public interface ComponentFactory {
    Object create(y_2 registry);
}
