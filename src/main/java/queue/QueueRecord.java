package queue;

/** Declaration only: the library-internal queue record that CallbackDispatcher's last kind compares. */
public class QueueRecord {
}
