package app.threads;

import android.os.StrictMode;

/** Declaration only: a thread's priority and StrictMode policy. */
public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
