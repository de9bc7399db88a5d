/*
 * Links a command and a location by GUID: exchange copies Guid and wraps CommandGuid and
 * LocationGuid in new Command2 and Location objects. No constant-GUID check is made, so both
 * references are always set.
 */
package com.jaltetec.didgah.mobileassetcollector.command.model;

import app.asset.Location;

import app.command.Command2;
import app.command.CommandLocation;

import app.util.Exchanger;

public class CommandLocationModel implements Exchanger<CommandLocation> {

    public String Guid;
    public String CommandGuid;
    public String LocationGuid;

    @Override
    public CommandLocation exchange(Object... args) {
        final CommandLocation entry = new CommandLocation();

        entry.guid = Guid;
        entry.command = new Command2(CommandGuid);
        entry.location = new Location(LocationGuid);

        return entry;
    }
}
