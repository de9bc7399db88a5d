package app.service;

import com.jaltetec.didgah.mobileassetcollector.command.model.CommandInformationCountModel;

/**
 * Command counters.
 */
public final class CommandCounts {
    /** Number of location commands. */
    public int location;
    /** Number of responsible commands. */
    public int responsible;
    /** Number of responsible asset commands. */
    public int responsibleAsset;

    /**
     * All three counters start at zero.
     */
    public CommandCounts() {
    }

    /**
     * model must not be null. Its values are copied once and are not kept in sync.
     */
    public CommandCounts(CommandInformationCountModel model) {
        location = model.CommandLocation;
        responsible = model.CommandResponsible;
        responsibleAsset = model.CommandResponsibleAsset;
    }

    /** Creates counters that are all zero; the argument is not used. */
    public CommandCounts(int ignored) {
    }

}
