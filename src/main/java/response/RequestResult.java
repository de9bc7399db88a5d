package response;

/** Declaration only: a network result of a library copy. */
public class RequestResult {
}
