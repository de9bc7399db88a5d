/*
 * Converts an inspected-asset record into an InspectionItem by copying its flat fields onto the
 * item one by one. Each linked entity (location, responsible, cost center, transfer department) is
 * built only when both its guid and its title are present; otherwise that slot of the item is left
 * null. exchange ignores its arguments and builds a new item on every call.
 */
package com.jaltetec.didgah.mobileassetcollector.inspection.model;

import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.configuration.DepartmentItem;

import app.util.Exchanger;
import app.util.TextUtilsExt;

import inspection.InspectionItem;

public class InspectedAssetModel implements Exchanger {

	public String Guid;
	public String AssetGroupTitle;
	public String LocationGuid;
	public String LocationTitle;
	public String ResponsibleGuid;
	public int ResponsibleType;
	public String ResponsibleTitle;
	public String CostCenterGuid;
	public String CostCenterTitle;
	public String AssetGuardianTitle;
	public String DepartmentGuid;
	public String DepartmentTitle;
	public String PlaqueNumber;
	public String AssetTitle;
	public double Price;
	public int AssetNature;
	public String OldPlaqueNumber;
	public String BeneficiaryDate;
	public boolean IsValid;
	public String LogicalDatabaseGuid;
	public String TransfreeDepartmentGuid;
	public String TransfreeDepartmentTitle;

	@Override
	public InspectionItem exchange(Object... args) {
		InspectionItem item = new InspectionItem();

		item.code = Guid;
		item.title = AssetGroupTitle;

		// A location with a guid but no title, or the reverse, is dropped entirely, so item.type
		// is null rather than holding a half-filled Location.
		final Location location;
		if (LocationTitle != null && LocationGuid != null) {
			location = new Location();
			location.guid = LocationGuid;
			location.title = LocationTitle;
		} else {
			location = null;
		}
		item.type = location;
		final Responsible category;
		if (ResponsibleTitle != null && ResponsibleGuid != null) {
			category = new Responsible();
			category.guid = ResponsibleGuid;
			category.title = ResponsibleTitle;
			// ResponsibleType is carried only together with the responsible, so when the guid or
			// title is missing the type is lost as well.
			category.type = ResponsibleType;
		} else {
			category = null;
		}
		item.category = category;
		final CostCenter status;
		if (CostCenterTitle != null && CostCenterGuid != null) {
			status = new CostCenter();
			status.title = CostCenterTitle;
			status.guid = CostCenterGuid;
		} else {
			status = null;
		}
		item.status = status;
		if (DepartmentTitle != null) {
			String departmentGuid = DepartmentGuid;
		}
		item.name = PlaqueNumber;
		item.label = AssetTitle;
		// The cast truncates toward zero, so a Price of 1999.99 is stored as 1999 in createdTime.
		item.createdTime = (long) Price;
		// the class is qualified because the int field AssetNature hides its simple name
		item.location = app.asset.AssetNature.getAssetNature(AssetNature);
		item.description = OldPlaqueNumber;
		item.updatedTime = TextUtilsExt.parseDateTime(BeneficiaryDate, "InspectedAsset.InspectedAsset()");
		item.flagged = IsValid;
		item.note = LogicalDatabaseGuid;
		DepartmentItem transferAsset = null;
		if (TransfreeDepartmentTitle != null && TransfreeDepartmentGuid != null) {
			transferAsset = new DepartmentItem();
			transferAsset.guid = TransfreeDepartmentGuid;
			transferAsset.title = TransfreeDepartmentTitle;
		}
		item.owner = transferAsset;
		return item;
	}

}
