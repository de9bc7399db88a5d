/*
 * Interface that returns the command counts for a location, using a given id resolver.
 */
package app.service;

import android.content.Context;

/**
 * Supplies command counters.
 */
public interface CommandCountProvider {

    CommandCounts fetchCounts(Context context, String locationId, AssetIdResolver resolver);
}
