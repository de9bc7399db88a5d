/*
 * Plain data holder for a command's identity, title, integer status, date strings and guardian
 * GUID.
 */
package com.jaltetec.didgah.mobileassetcollector.command.model;

public class CommandModel {
    public String Guid;
    public String Title;
    public int Status;
    public String StartDate;
    public String EndDate;
    public String AssetGuardianGuid;
}
