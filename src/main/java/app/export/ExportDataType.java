/*
 * Kinds of data that a progress report can name.
 */
package app.export;

public enum ExportDataType {

    ConflictStatus, AssetGroup, Item, AssetGuardian, CostCenter,
    Location, Responsible, Asset,
    CommandLocation, CommandResponsible, CommandResponsibleAsset,
    Export
}
