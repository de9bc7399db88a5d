/*
 * Gives each thread its own initial value based on mode: a Long zero for mode 0, otherwise a new
 * Random.
 */
package app.service;

import java.util.Random;

public final class ThreadLocalSeed extends ThreadLocal {
    public final int mode;

    public ThreadLocalSeed(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public Object initialValue() {
        switch (mode) {
            case 0:
                return 0L;
            default:
                return new Random();
        }
    }
}
