/*
 * Maps a record that ties an asset to a command responsibility into a
 * CommandResponsibleAssetEntry. exchange sets the entry's own guid and attaches two stub objects,
 * an Asset and a CommandResponsible, each carrying only the GUID taken from this record.
 */
package com.jaltetec.didgah.mobileassetcollector.command.model;

import app.asset.Asset;

import app.command.CommandResponsible;
import app.command.CommandResponsibleAssetEntry;

import app.util.Exchanger;

public class CommandResponsibleAssetModel implements Exchanger<CommandResponsibleAssetEntry> {

    public String Guid;
    public String CommandResponsiblesGuid;
    public String AssetGuid;
    public String StatusGuid;
    public String NewOldPlaqueNumber;
    public String NewPlaqueNumber;
    public double NewPrice;
    public String NewLocationGuid;
    public String NewResponsibleGuid;
    public int NewResponsibleType;
    public String NewAssetGroupGuid;
    public int NewAssetNature;
    public String NewCostCenterGuid;
    public String NewBeneficiaryDate;

    @Override
    public CommandResponsibleAssetEntry exchange(Object... args) {
        final CommandResponsibleAssetEntry entry = new CommandResponsibleAssetEntry();

        entry.guid = Guid;

        // A new Asset is created rather than looked up, so only its guid is set, and AssetGuid is
        // not checked for null or the constant GUID.
        final Asset asset = new Asset();
        asset.guid = AssetGuid;
        entry.asset = asset;

        // Likewise the responsibility stub carries just CommandResponsiblesGuid.
        final CommandResponsible commandResponsible = new CommandResponsible();
        commandResponsible.guid = CommandResponsiblesGuid;
        entry.responsibility = commandResponsible;

        return entry;
    }
}
