package app.requests;

/** Declaration only: a queued request of a library copy. */
public class JsonBaseRequest {
}
