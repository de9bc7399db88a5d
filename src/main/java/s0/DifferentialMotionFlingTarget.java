package s0;

/** Declaration only: the fling target of a scrolling view. */
public interface DifferentialMotionFlingTarget {
    boolean startDifferentialMotionFling(float velocity);

    float getScaledScrollFactor();

    void stopDifferentialMotionFling();
}
