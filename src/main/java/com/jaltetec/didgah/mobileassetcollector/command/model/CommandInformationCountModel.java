/*
 * Carries three integer counts, for command responsibles, command locations and command
 * responsible assets, with no behavior.
 */
package com.jaltetec.didgah.mobileassetcollector.command.model;

public class CommandInformationCountModel {
    public int CommandResponsible;
    public int CommandLocation;
    public int CommandResponsibleAsset;
}
