/*
 * Converts a command-responsible link into a CommandResponsible whose command and responsible are
 * new Command2 and Responsible objects built from their GUID strings; unlike AssetModel, no GUID
 * is compared with the constant, so both references are always created.
 */
package com.jaltetec.didgah.mobileassetcollector.command.model;

import app.asset.Responsible;

import app.command.Command2;
import app.command.CommandResponsible;

import app.util.Exchanger;

public class CommandResponsibleModel implements Exchanger<CommandResponsible> {

    public String Guid;
    public String CommandGuid;
    public String ResponsibleGuid;

    @Override
    public CommandResponsible exchange(Object... args) {
        final CommandResponsible entry = new CommandResponsible();

        entry.guid = Guid;
        entry.command = new Command2(CommandGuid);
        entry.responsible = new Responsible(ResponsibleGuid);
        return entry;
    }

}
