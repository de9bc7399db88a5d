package app.work;

import java.util.ArrayList;

/** Declaration only: the completion listeners of a work processor. */
public class WorkRunner {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
}
