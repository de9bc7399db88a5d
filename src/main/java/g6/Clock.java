package g6;

/** Declaration only: the clock that the copied measurement code in app/ reads the time from. */
public class Clock {
}
