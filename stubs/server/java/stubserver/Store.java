// Stand-in replacement of the app's asset-management server, for local runs and tests only.
// Store: the in-memory data, loaded fresh from one data.json at each start; changes stay in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    static final String EMPTY_GUID = "00000000-0000-0000-0000-000000000000";

    // Field lists of the app's *Model classes: answers carry exactly these names.
    static final String[] BASIC = {"Guid", "Code", "Title"};
    static final String[] LOCATION = {"Guid", "Code", "Title", "DepartmentGuid"};
    static final String[] RESPONSIBLE = {"Guid", "Code", "Title", "DepartmentGuid", "Type"};
    static final String[] CONFLICT_STATUS = {"Guid", "Title", "ConflictAssetOperation"};
    static final String[] ASSET = {"Guid", "ItemGuid", "LocationGuid", "ResponsibleGuid", "ResponsibleType",
            "OldPlaqueNumber", "PlaqueNumber", "Price", "AssetGroupGuid", "CostCenterGuid", "AssetNature",
            "AssetGuardianGuid", "BeneficiaryDate"};
    static final String[] COMMAND = {"Guid", "Title", "Status", "StartDate", "EndDate", "AssetGuardianGuid"};
    static final String[] COMMAND_LOCATION = {"Guid", "CommandGuid", "LocationGuid"};
    static final String[] COMMAND_RESPONSIBLE = {"Guid", "CommandGuid", "ResponsibleGuid"};
    static final String[] RESPONSIBLE_ASSET = {"Guid", "CommandResponsiblesGuid", "AssetGuid", "StatusGuid",
            "NewOldPlaqueNumber", "NewPlaqueNumber", "NewPrice", "NewLocationGuid", "NewResponsibleGuid",
            "NewResponsibleType", "NewAssetGroupGuid", "NewAssetNature", "NewCostCenterGuid", "NewBeneficiaryDate"};

    final JsonObject root;
    final JsonObject account;
    final List<JsonObject> departments, operationCenters, locations, responsibles, assetGroups, assetGuardians,
            items, costCenters, conflictStatuses, assets, commands, commandLocations, commandResponsibles,
            responsibleAssets, files, versions;
    final List<JsonObject> vouchers = new ArrayList<>();
    final Map<String, byte[]> fileContents = new HashMap<>();   // by lower-case EncID
    final Map<String, Integer> fileTokens = new HashMap<>();    // issued upload tokens -> token id
    final Map<String, String> selectedDepartments = new HashMap<>();   // by session, set by SelectLogicalDatabase

    Store(Path dataFile) throws IOException {
        root = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        account = root.getAsJsonObject("account");
        departments = list("departments");
        operationCenters = list("operationCenters");
        locations = list("locations");
        responsibles = list("responsibles");
        assetGroups = list("assetGroups");
        assetGuardians = list("assetGuardians");
        items = list("items");
        costCenters = list("costCenters");
        conflictStatuses = list("conflictStatuses");
        assets = list("assets");
        commands = list("commands");
        commandLocations = list("commandLocations");
        commandResponsibles = list("commandResponsibles");
        responsibleAssets = list("commandResponsibleAssets");
        files = list("files");
        versions = list("versions");
        for (JsonObject f : files) {
            byte[] bytes = f.has("ContentBase64") ? Base64.getDecoder().decode(str(f, "ContentBase64"))
                    : (str(f, "Content") == null ? "" : str(f, "Content")).getBytes(StandardCharsets.UTF_8);
            f.remove("Content");
            f.remove("ContentBase64");
            f.addProperty("FileSize", bytes.length);
            fileContents.put(str(f, "EncID").toLowerCase(Locale.ROOT), bytes);
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- small JSON helpers ----

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean isNone(String guid) {
        return guid == null || guid.isBlank() || EMPTY_GUID.equals(guid.trim());
    }

    static boolean sameGuid(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    /** Model fields that are numbers in the app: a missing value is answered as 0, not null. */
    private static final Set<String> NUMBERS = Set.of("Type", "ResponsibleType", "Price", "AssetNature", "Status",
            "ConflictAssetOperation", "NewPrice", "NewResponsibleType", "NewAssetNature");

    /** Copies only the given fields (missing ones become null or 0), in the model's field order. */
    static JsonObject project(JsonObject src, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            JsonElement v = src.get(f);
            if (v == null || v.isJsonNull()) v = NUMBERS.contains(f) ? new JsonPrimitive(0) : JsonNull.INSTANCE;
            out.add(f, v);
        }
        return out;
    }

    static JsonArray projectAll(List<JsonObject> list, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(project(o, fields));
        return out;
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (test.test(o)) out.add(o);
        return out;
    }

    static JsonObject byGuid(List<JsonObject> list, String guid) {
        if (isNone(guid)) return null;
        for (JsonObject o : list) if (sameGuid(str(o, "Guid"), guid)) return o;
        return null;
    }

    /** Case-insensitive "contains" that also treats Arabic kaf/yeh as their Persian forms. */
    static boolean matches(String text, String query) {
        if (query == null || query.isBlank()) return true;
        return text != null && normalize(text).contains(normalize(query.trim()));
    }

    private static String normalize(String s) {
        return s.replace('ك', 'ک').replace('ي', 'ی').toLowerCase(Locale.ROOT);
    }

    static String titleOf(JsonObject o) {
        return str(o, "Title");
    }

    // ---- domain lookups ----

    String operationCenterOfDepartment(String departmentGuid) {
        return str(byGuid(departments, departmentGuid), "OperationCenterGuid");
    }

    /** Locations and responsibles of a department, plus the shared ones that have no department. */
    List<JsonObject> ofDepartment(List<JsonObject> list, String departmentGuid) {
        return filter(list, o -> isNone(str(o, "DepartmentGuid")) || sameGuid(str(o, "DepartmentGuid"), departmentGuid));
    }

    /** Locations and responsibles usable in an operation centre (blank centre: all of them). */
    List<JsonObject> ofOperationCenter(List<JsonObject> list, String operationCenterGuid) {
        if (isNone(operationCenterGuid)) return list;
        return filter(list, o -> isNone(str(o, "DepartmentGuid"))
                || sameGuid(operationCenterOfDepartment(str(o, "DepartmentGuid")), operationCenterGuid));
    }

    List<JsonObject> assetsOfDepartment(String departmentGuid) {
        return filter(assets, a -> sameGuid(str(a, "DepartmentGuid"), departmentGuid));
    }

    List<JsonObject> ofCommand(List<JsonObject> list, String commandGuid) {
        return filter(list, o -> sameGuid(str(o, "CommandGuid"), commandGuid));
    }

    /** Departments as DepartmentModel. */
    JsonObject departmentModel(JsonObject d) {
        JsonObject m = new JsonObject();
        m.addProperty("DepartmentGuid", str(d, "Guid"));
        m.addProperty("DepartmentTitle", str(d, "Title"));
        m.addProperty("Title", str(d, "Title"));
        m.addProperty("Guid", str(d, "Guid"));
        m.addProperty("Value", str(d, "Guid"));
        m.addProperty("Label", str(d, "Title"));
        m.addProperty("LogicalDatabaseGuid", str(d, "LogicalDatabaseGuid"));
        return m;
    }

    /** Operation centres as OperationCenterModel. */
    JsonObject operationCenterModel(JsonObject oc) {
        JsonObject m = new JsonObject();
        m.addProperty("Guid", str(oc, "Guid"));
        m.addProperty("Title", str(oc, "Title"));
        m.addProperty("Label", str(oc, "Title"));
        m.addProperty("Value", str(oc, "Guid"));
        m.addProperty("DepartmentGuid", str(oc, "DepartmentGuid"));
        return m;
    }

    /** An asset with the titles of everything it references, as InspectedAssetModel. */
    JsonObject inspectedAssetModel(JsonObject a) {
        JsonObject location = byGuid(locations, str(a, "LocationGuid"));
        JsonObject responsible = byGuid(responsibles, str(a, "ResponsibleGuid"));
        JsonObject costCenter = byGuid(costCenters, str(a, "CostCenterGuid"));
        JsonObject department = byGuid(departments, str(a, "DepartmentGuid"));
        JsonObject transferee = byGuid(departments, str(a, "TransfreeDepartmentGuid"));
        JsonObject m = new JsonObject();
        m.addProperty("Guid", str(a, "Guid"));
        m.addProperty("AssetGroupTitle", titleOf(byGuid(assetGroups, str(a, "AssetGroupGuid"))));
        m.addProperty("LocationGuid", location == null ? null : str(location, "Guid"));
        m.addProperty("LocationTitle", titleOf(location));
        m.addProperty("ResponsibleGuid", responsible == null ? null : str(responsible, "Guid"));
        m.addProperty("ResponsibleType", num(a, "ResponsibleType"));
        m.addProperty("ResponsibleTitle", titleOf(responsible));
        m.addProperty("CostCenterGuid", costCenter == null ? null : str(costCenter, "Guid"));
        m.addProperty("CostCenterTitle", titleOf(costCenter));
        m.addProperty("AssetGuardianTitle", titleOf(byGuid(assetGuardians, str(a, "AssetGuardianGuid"))));
        m.addProperty("DepartmentGuid", department == null ? null : str(department, "Guid"));
        m.addProperty("DepartmentTitle", titleOf(department));
        m.addProperty("PlaqueNumber", str(a, "PlaqueNumber"));
        m.addProperty("AssetTitle", titleOf(byGuid(items, str(a, "ItemGuid"))));
        m.add("Price", a.get("Price"));
        m.addProperty("AssetNature", num(a, "AssetNature"));
        m.addProperty("OldPlaqueNumber", str(a, "OldPlaqueNumber"));
        m.addProperty("BeneficiaryDate", str(a, "BeneficiaryDate"));
        m.addProperty("IsValid", !a.has("IsValid") || a.get("IsValid").getAsBoolean());
        m.addProperty("LogicalDatabaseGuid", str(department, "LogicalDatabaseGuid"));
        m.addProperty("TransfreeDepartmentGuid", transferee == null ? null : str(transferee, "Guid"));
        m.addProperty("TransfreeDepartmentTitle", titleOf(transferee));
        return m;
    }

    /** A stored file as FileModel (lower-case names, as that class spells them). */
    static JsonObject fileModel(JsonObject f) {
        JsonObject m = new JsonObject();
        m.addProperty("guid", str(f, "Guid"));
        m.addProperty("encID", str(f, "EncID"));
        m.addProperty("fileName", str(f, "FileName"));
        m.addProperty("modificationDate", str(f, "ModificationDate"));
        m.addProperty("fileSize", f.get("FileSize").getAsLong());
        m.addProperty("age", 0);
        return m;
    }

    JsonObject fileByEncId(String encId) {
        if (encId == null) return null;
        for (JsonObject f : files) if (encId.trim().equalsIgnoreCase(str(f, "EncID"))) return f;
        return null;
    }
}
