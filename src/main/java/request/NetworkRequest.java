package request;

/** Declaration only: the members of a network request that a copied delivery role uses. */
public class NetworkRequest {
    public final Object lock = new Object();
    public boolean responseDelivered;

    public void addMarker(String tag) {
    }
}
