// Stand-in replacement of the app's asset-management server, for local runs and tests only.
// Api: every endpoint the app calls, answered from (and changing) the in-memory Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.AssetServer.Call;
import stubserver.AssetServer.Fail;
import stubserver.AssetServer.Raw;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import static stubserver.AssetServer.notFound;
import static stubserver.Store.byGuid;
import static stubserver.Store.filter;
import static stubserver.Store.isNone;
import static stubserver.Store.matches;
import static stubserver.Store.num;
import static stubserver.Store.projectAll;
import static stubserver.Store.sameGuid;
import static stubserver.Store.str;

final class Api {
    private static final JsonPrimitive TRUE = new JsonPrimitive(true);
    /** The reference software GUID of the server's asset-management errors. */
    private static final String ASSET_SOFTWARE_GUID = "4de9e389-539d-4653-81d2-af2baf6a2a0e";

    private final AssetServer server;
    private final Store s;

    Api(AssetServer server) {
        this.server = server;
        this.s = server.store;
    }

    void register() {
        AssetServer r = server;
        // Configuration
        r.route("GET,POST", "/Configuration/Configuration/AccessCodes", false, this::accessCodes);
        r.route("GET", "/Configuration/Configuration/GetBarcodeSetting", false, c -> s.root.get("barcodeSettings"));
        r.route("GET", "/Configuration/Configuration/GetSoftwareSetting", false, c -> s.root.get("softwareSettings"));
        r.route("GET", "/Configuration/Configuration/GetDepartmentsForTwoStepLogin", false, this::departments);
        r.route("GET,POST", "/Configuration/Configuration/SelectLogicalDatabase", false, this::selectLogicalDatabase);
        r.route("GET", "/Configuration/Configuration/GetFileTypeValidationInfo", false, c -> fileTypes());
        r.route("POST", "/Configuration/Configuration/RegisterUserTrial", false, c -> {
            throw new Fail(403, 39, "The trial period has expired; this server registers no trials.");
        });
        r.route("POST", "/Configuration/Configuration/SendStandardVersionRequest", false, c -> {
            throw new Fail(403, "Standard-version requests are not accepted by this server.");
        });
        // Base information
        r.route("GET", "/BasicInformation/BasicInformation/GetCount", false, this::baseInfoCount);
        r.route("GET", "/BasicInformation/AssetGuardian/Get", false, c -> page(c, s.assetGuardians, Store.BASIC));
        r.route("GET", "/BasicInformation/AssetGroup/Get", false, c -> page(c, s.assetGroups, Store.BASIC));
        r.route("GET", "/BasicInformation/CostCenter/Get", false, c -> page(c, s.costCenters, Store.BASIC));
        r.route("GET", "/BasicInformation/Item/Get", false, c -> page(c, s.items, Store.BASIC));
        r.route("GET", "/BasicInformation/ConflictStatus/Get", false, c -> page(c, s.conflictStatuses, Store.CONFLICT_STATUS));
        r.route("GET", "/BasicInformation/Asset/Get", false,
                c -> page(c, s.assetsOfDepartment(str(department(c), "Guid")), Store.ASSET));
        r.route("GET", "/BasicInformation/Location/Get", false,
                c -> page(c, s.ofDepartment(s.locations, str(department(c), "Guid")), Store.LOCATION));
        r.route("GET", "/BasicInformation/Responsible/Get", false,
                c -> page(c, s.ofDepartment(s.responsibles, str(department(c), "Guid")), Store.RESPONSIBLE));
        // Command
        r.route("GET", "/Command/Command/GetCommand", false, c -> projectAll(List.of(command(c)), Store.COMMAND));
        r.route("GET", "/Command/Command/GetCount", false, this::commandCount);
        r.route("GET", "/Command/Command/GetCommandLocation", false,
                c -> page(c, s.ofCommand(s.commandLocations, str(command(c), "Guid")), Store.COMMAND_LOCATION));
        r.route("GET", "/Command/Command/GetCommandResponsible", false,
                c -> page(c, s.ofCommand(s.commandResponsibles, str(command(c), "Guid")), Store.COMMAND_RESPONSIBLE));
        r.route("GET", "/Command/Command/GetCommandResponsibleAsset", false,
                c -> page(c, s.ofCommand(s.responsibleAssets, str(command(c), "Guid")), Store.RESPONSIBLE_ASSET));
        r.route("GET,POST", "/Command/Command/ChangeCommandStatus", false, this::changeCommandStatus);
        r.route("POST", "/Command/Command/SaveAssetCollectingData", false, this::saveAssetCollectingData);
        // Inspection
        r.route("GET", "/BasicInformation/OperationCenter/Get", false, c -> operationCenters(s.operationCenters));
        r.route("GET,POST", "/BasicInformation/OperationCenter/GetOperationCentersByAccess", false,
                c -> operationCenters(accessibleCenters()));
        r.route("GET", "/BasicInformation/Asset/GetByOperationCenterGuid", false, this::assetsByPlaque);
        // Voucher
        r.route("POST", "/BasicInformation/Department/SearchByOperationCenterAndTitle", false, this::searchDepartments);
        r.route("POST", "/BasicInformation/CostCenter/GetCostCentersByKeyword", false, this::searchCostCenters);
        r.route("POST", "/Location/Location/SearchByTitleAndOperationCenter", false,
                c -> search(c, s.locations, Store.LOCATION));
        r.route("POST", "/BasicInformation/Responsible/SearchByOperationCenterAndTitle", false,
                c -> search(c, s.responsibles, Store.RESPONSIBLE));
        r.route("POST", "/Voucher/Voucher/GetVoucherSubmitInitialData", false, this::voucherInitialData);
        r.route("POST", "/Voucher/Voucher/Submit", false, this::submitVoucher);
        // Files and the rest
        r.route("POST", "/File/File/Upload", false, this::upload);
        r.route("GET", "/File/File/Download", false, this::download);
        r.route("GET", "/File/SmartFile/GetSmartHtmlContent", false,
                c -> new JsonPrimitive(new String(fileContent(c), StandardCharsets.UTF_8)));
        // Unlike CKEditor 5, whose ClassicEditor.create builds a full editor with toolbar and
        // commands from its config, the script served here ignores the config argument. Its
        // ClassicEditor.create resolves to an object that only marks the element contenteditable
        // and sets or reads its innerHTML through setData and getData.
        r.route("GET", "/kernel/core/staticfile/GetCKEditor", false,
                c -> new Raw(CKEDITOR_SCRIPT.getBytes(StandardCharsets.UTF_8), "application/javascript; charset=utf-8", null));
        r.route("POST", "/mobile/Validator/ValidateCachedData", false, this::validateCachedData);
        r.route("GET", "/versions", true, this::versions);
    }

    // ---- shared helpers ----

    /** pageNo (from 1) and pageSize; without either, the whole list. */
    private static JsonArray page(Call c, List<JsonObject> list, String[] fields) {
        if (c.q("pageNo") == null && c.q("pageSize") == null) return projectAll(list, fields);
        int pageNo = c.intQ("pageNo", 1);
        int pageSize = c.intQ("pageSize", 500);
        if (pageNo < 1 || pageSize < 1) throw new Fail(400, "pageNo and pageSize must be 1 or more.");
        long from = (long) (pageNo - 1) * pageSize;
        if (from >= list.size()) return new JsonArray();
        return projectAll(list.subList((int) from, (int) Math.min(list.size(), from + pageSize)), fields);
    }

    /**
     * departmentGuid from the query, or else the department the session chose by
     * SelectLogicalDatabase. A session that chose none (as after a restart) gets error code 8 of
     * the asset software, which tells the app to select its department again.
     */
    private JsonObject department(Call c) {
        String selected = s.selectedDepartments.get(c.session);
        if (isNone(selected)) throw new Fail(400, 8, ASSET_SOFTWARE_GUID, "No logical database is selected in this session.");
        String guid = c.q("departmentGuid");
        if (isNone(guid)) guid = selected;
        JsonObject d = byGuid(s.departments, guid);
        if (d == null) throw notFound("department", guid);
        return d;
    }

    private JsonObject command(Call c) {
        String guid = c.need("CommandGuid");
        JsonObject command = byGuid(s.commands, guid);
        if (command == null) throw notFound("command", guid);
        return command;
    }

    /** A GUID field of a posted record must be "none" or name a known record. */
    private static void checkRef(JsonObject o, String field, List<JsonObject> list, String what) {
        String guid = str(o, field);
        if (!isNone(guid) && byGuid(list, guid) == null) throw notFound(what, guid);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    // ---- configuration ----

    /**
     * AccessModel[] for the session's selected department (or the first one before any
     * selection). A POST body listing codes (numbers or {"AccessCode": n}) limits the answer to
     * those codes. Without departments nothing is granted; an unavailable logical database fails
     * (503).
     */
    private Object accessCodes(Call c) {
        String selected = s.selectedDepartments.get(c.session);
        JsonObject d = isNone(selected) ? (s.departments.isEmpty() ? null : s.departments.get(0))
                : byGuid(s.departments, selected);
        if (d != null) checkLogicalDatabase(d);
        Set<Integer> granted = new HashSet<>();
        if (d != null && d.has("AccessCodes")) for (JsonElement e : d.getAsJsonArray("AccessCodes")) granted.add(e.getAsInt());
        List<Integer> asked = new ArrayList<>();
        JsonElement body = c.method.equals("POST") ? c.json() : null;
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                asked.add(e.isJsonObject() ? num(e.getAsJsonObject(), "AccessCode") : e.getAsInt());
            }
        } else {
            for (JsonElement e : s.root.getAsJsonArray("accessCodes")) asked.add(e.getAsInt());
        }
        JsonArray out = new JsonArray();
        for (int code : asked) {
            JsonObject m = new JsonObject();
            m.addProperty("AccessCode", code);
            m.addProperty("HasAccess", granted.contains(code));
            out.add(m);
        }
        return out;
    }

    /** FileTypeValidationInfo: the extensions data.json allows (empty: any) and refuses. */
    private JsonObject fileTypes() {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"ValidFileTypes", "InvalidFileTypes"}) {
            JsonObject rules = s.root.getAsJsonObject("fileTypeValidationInfo");
            m.add(f, rules != null && rules.has(f) ? rules.get(f) : new JsonArray());
        }
        return m;
    }

    private Object departments(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s.departments) out.add(s.departmentModel(d));
        return out;
    }

    private Object selectLogicalDatabase(Call c) {
        String guid = c.need("departmentGuid");
        JsonObject d = byGuid(s.departments, guid);
        if (d == null) throw notFound("department", guid);
        // The access check refuses (no error body) a department where the account holds no access code.
        if (!d.has("AccessCodes") || d.getAsJsonArray("AccessCodes").isEmpty()) throw new Fail(403, null);
        checkLogicalDatabase(d);
        s.selectedDepartments.put(c.session, str(d, "Guid"));
        return TRUE;
    }

    /** A department whose data has "LogicalDatabaseAvailable": false cannot be served. */
    private static void checkLogicalDatabase(JsonObject d) {
        if (d.has("LogicalDatabaseAvailable") && !d.get("LogicalDatabaseAvailable").getAsBoolean()) {
            throw new Fail(503, "The logical database of '" + str(d, "Title") + "' is not available.");
        }
    }

    // ---- base information ----

    private Object baseInfoCount(Call c) {
        String d = str(department(c), "Guid");
        JsonObject m = new JsonObject();
        m.addProperty("Item", s.items.size());
        m.addProperty("Location", s.ofDepartment(s.locations, d).size());
        m.addProperty("Responsible", s.ofDepartment(s.responsibles, d).size());
        m.addProperty("Asset", s.assetsOfDepartment(d).size());
        m.addProperty("AssetGroup", s.assetGroups.size());
        m.addProperty("CostCenter", s.costCenters.size());
        m.addProperty("AssetGuardian", s.assetGuardians.size());
        return m;
    }

    // ---- command ----

    private Object commandCount(Call c) {
        String guid = str(command(c), "Guid");
        JsonObject m = new JsonObject();
        m.addProperty("CommandResponsible", s.ofCommand(s.commandResponsibles, guid).size());
        m.addProperty("CommandLocation", s.ofCommand(s.commandLocations, guid).size());
        m.addProperty("CommandResponsibleAsset", s.ofCommand(s.responsibleAssets, guid).size());
        return m;
    }

    private Object changeCommandStatus(Call c) {
        JsonObject command = command(c);
        int status = c.intQ("commandStatus", -1);
        if (status < 3 || status > 6) throw new Fail(400, "commandStatus must be 3 (ready), 4 (in progress), 5 (finished) or 6 (exported).");
        command.addProperty("Status", status);
        return TRUE;
    }

    /**
     * Stores posted CommandResponsibleAssetModel records: a record whose Guid (or, for a zero Guid,
     * whose AssetGuid) is already in the command is updated, any other is added. A ready command
     * (status 3) becomes in progress (4).
     */
    private Object saveAssetCollectingData(Call c) {
        JsonObject command = command(c);
        String commandGuid = str(command, "Guid");
        JsonElement body = c.json();
        if (!body.isJsonArray()) throw new Fail(400, "The body must be a JSON array of responsible assets.");
        List<JsonObject> posted = new ArrayList<>();
        List<JsonObject> ofCommand = s.ofCommand(s.responsibleAssets, commandGuid);
        for (JsonElement e : body.getAsJsonArray()) {   // check everything before changing anything
            if (!e.isJsonObject()) throw new Fail(400, "Each responsible asset must be a JSON object.");
            JsonObject o = e.getAsJsonObject();
            if (isNone(str(o, "AssetGuid"))) throw new Fail(400, "AssetGuid is required.");
            JsonObject existing = byGuid(s.responsibleAssets, str(o, "Guid"));
            if (existing != null && !sameGuid(str(existing, "CommandGuid"), commandGuid)) {
                throw new Fail(400, "Responsible asset " + str(o, "Guid") + " belongs to another command.");
            }
            checkRef(o, "CommandResponsiblesGuid", s.ofCommand(s.commandResponsibles, commandGuid), "command responsible");
            checkRef(o, "StatusGuid", s.conflictStatuses, "conflict status");
            checkRef(o, "NewLocationGuid", s.locations, "location");
            checkRef(o, "NewResponsibleGuid", s.responsibles, "responsible");
            checkRef(o, "NewAssetGroupGuid", s.assetGroups, "asset group");
            checkRef(o, "NewCostCenterGuid", s.costCenters, "cost center");
            int nature = num(o, "NewAssetNature");
            if (nature != 0 && nature != 1 && nature != 3) throw new Fail(400, "NewAssetNature must be 1 or 3.");
            posted.add(o);
        }
        for (JsonObject o : posted) {
            JsonObject entry = byGuid(ofCommand, str(o, "Guid"));
            if (entry == null && isNone(str(o, "Guid"))) {
                entry = filter(ofCommand, x -> sameGuid(str(x, "AssetGuid"), str(o, "AssetGuid"))).stream().findFirst().orElse(null);
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("Guid", isNone(str(o, "Guid")) ? UUID.randomUUID().toString() : str(o, "Guid"));
                entry.addProperty("CommandGuid", commandGuid);
                s.responsibleAssets.add(entry);
                ofCommand.add(entry);
            }
            for (String f : Store.RESPONSIBLE_ASSET) {
                if (f.equals("Guid") || (f.equals("CommandResponsiblesGuid") && isNone(str(o, f)))) continue;
                entry.add(f, o.has(f) ? o.get(f) : null);
            }
        }
        if (num(command, "Status") == 3) command.addProperty("Status", 4);
        return TRUE;
    }

    // ---- inspection ----

    private List<JsonObject> accessibleCenters() {
        return filter(s.operationCenters, oc -> !oc.has("Accessible") || oc.get("Accessible").getAsBoolean());
    }

    /** The access check refuses (no error body) an account that may access no operation centre. */
    private JsonArray operationCenters(List<JsonObject> list) {
        if (accessibleCenters().isEmpty()) throw new Fail(403, null);
        JsonArray out = new JsonArray();
        for (JsonObject oc : list) out.add(s.operationCenterModel(oc));
        return out;
    }

    private JsonObject operationCenter(String guid) {
        JsonObject oc = byGuid(s.operationCenters, guid);
        if (oc == null) throw notFound("operation center", guid);
        return oc;
    }

    /** InspectedAssetModel[] of the centre's assets with that plaque (leading zeros ignored unless ConsiderZeros). */
    private Object assetsByPlaque(Call c) {
        String oc = str(operationCenter(c.need("operationCenterGuid")), "Guid");
        String plaque = plaqueKey(c.need("plaqueNumber"));
        JsonArray out = new JsonArray();
        for (JsonObject a : s.assets) {
            if (sameGuid(s.operationCenterOfDepartment(str(a, "DepartmentGuid")), oc)
                    && plaque.equals(plaqueKey(str(a, "PlaqueNumber")))) {
                out.add(s.inspectedAssetModel(a));
            }
        }
        return out;
    }

    private String plaqueKey(String plaque) {
        String p = plaque == null ? "" : plaque.trim().toLowerCase(Locale.ROOT);
        JsonObject barcode = s.root.getAsJsonObject("barcodeSettings");
        boolean considerZeros = barcode != null && barcode.has("ConsiderZeros") && barcode.get("ConsiderZeros").getAsBoolean();
        return considerZeros ? p : p.replaceFirst("^0+(?=.)", "");
    }

    // ---- voucher ----

    /** Operation centre of a search body: blank means all centres, unknown is 404. */
    private String searchCenter(JsonObject body) {
        String guid = str(body, "OperationCenterGuid");
        return isNone(guid) ? null : str(operationCenter(guid), "Guid");
    }

    private Object searchDepartments(Call c) {
        JsonObject body = c.jsonObject();
        String oc = searchCenter(body);
        JsonArray out = new JsonArray();
        for (JsonObject d : s.departments) {
            if ((oc == null || sameGuid(str(d, "OperationCenterGuid"), oc)) && matches(str(d, "Title"), str(body, "Title"))) {
                out.add(s.departmentModel(d));
            }
        }
        return out;
    }

    private Object search(Call c, List<JsonObject> list, String[] fields) {
        JsonObject body = c.jsonObject();
        String oc = searchCenter(body);
        return projectAll(filter(s.ofOperationCenter(list, oc), o -> matches(str(o, "Title"), str(body, "Title"))), fields);
    }

    /** The body is the keyword as a JSON string (plain text and {"Title": ...} are accepted too). */
    private Object searchCostCenters(Call c) {
        String keyword;
        try {
            JsonElement e = c.json();
            keyword = e.isJsonNull() ? "" : e.isJsonObject() ? str(e.getAsJsonObject(), "Title") : e.getAsString();
        } catch (Fail notJson) {
            keyword = c.text();
        }
        String k = keyword;
        return projectAll(filter(s.costCenters, o -> matches(str(o, "Title"), k) || matches(str(o, "Code"), k)), Store.BASIC);
    }

    /** VoucherSubmitInitialDataModel: a fresh upload token for the voucher's attachments. */
    private Object voucherInitialData(Call c) {
        // Id, Title and Kind come from data.json; the token is fresh for each voucher.
        String token = UUID.randomUUID().toString();
        JsonObject fileToken = s.root.getAsJsonObject("voucherFileToken").deepCopy();
        fileToken.addProperty("Token", token);
        s.fileTokens.put(token, num(fileToken, "Id"));
        JsonObject m = new JsonObject();
        m.add("FileToken", fileToken);
        return m;
    }

    /**
     * PriroLiaModel: moves every asset of VoucherItems to the given location, responsible, cost
     * centre and transferee department (a blank or all-zero GUID leaves that value as it was).
     */
    private Object submitVoucher(Call c) {
        JsonObject v = c.jsonObject();
        if (!v.has("VoucherItems") || !v.get("VoucherItems").isJsonArray() || v.getAsJsonArray("VoucherItems").isEmpty()) {
            throw new Fail(400, "VoucherItems must list at least one asset.");
        }
        if (!isNone(str(v, "OperationCenter"))) operationCenter(str(v, "OperationCenter"));
        checkRef(v, "Location", s.locations, "location");
        checkRef(v, "ResponsibleGuid", s.responsibles, "responsible");
        checkRef(v, "CostCenter", s.costCenters, "cost center");
        checkRef(v, "TransfereeDepartmentGuid", s.departments, "department");
        List<JsonObject> moved = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("VoucherItems")) {
            String guid = e.isJsonObject() ? str(e.getAsJsonObject(), "AssetGuid") : null;
            if (isNone(guid)) throw new Fail(400, "Each voucher item needs an AssetGuid.");
            JsonObject asset = byGuid(s.assets, guid);
            if (asset == null) throw notFound("asset", guid);
            moved.add(asset);
        }
        List<String> files = new ArrayList<>();
        if (v.has("UploadedFilesInfo") && v.get("UploadedFilesInfo").isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray("UploadedFilesInfo")) files.add(e.getAsString());
        }
        if (v.has("Attachment") && v.get("Attachment").isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray("Attachment")) {
                String enc = str(e.getAsJsonObject(), "encID");
                if (enc != null && !enc.isBlank()) files.add(enc);
            }
        }
        for (String enc : files) if (s.fileByEncId(enc) == null) throw new Fail(404, "No uploaded file '" + enc + "'.");

        JsonObject responsible = byGuid(s.responsibles, str(v, "ResponsibleGuid"));
        for (JsonObject a : moved) {
            if (!isNone(str(v, "Location"))) a.addProperty("LocationGuid", str(byGuid(s.locations, str(v, "Location")), "Guid"));
            if (responsible != null) {
                a.addProperty("ResponsibleGuid", str(responsible, "Guid"));
                a.addProperty("ResponsibleType", num(responsible, "Type"));
            }
            if (!isNone(str(v, "CostCenter"))) a.addProperty("CostCenterGuid", str(byGuid(s.costCenters, str(v, "CostCenter")), "Guid"));
            if (!isNone(str(v, "TransfereeDepartmentGuid"))) {
                a.addProperty("DepartmentGuid", str(byGuid(s.departments, str(v, "TransfereeDepartmentGuid")), "Guid"));
                a.remove("TransfreeDepartmentGuid");
            }
        }
        JsonObject voucher = v.deepCopy();
        voucher.addProperty("Guid", UUID.randomUUID().toString());
        voucher.addProperty("SubmitDate", now());
        s.vouchers.add(voucher);
        return TRUE;
    }

    // ---- files ----

    /**
     * Stores each file of a multipart/form-data body (or the raw body, named by ?fileName= or the
     * X-File-Name header) and answers FileModel[] with the new encID of each. An optional
     * ?fileToken= must be one issued by GetVoucherSubmitInitialData.
     */
    private Object upload(Call c) {
        String token = c.q("fileToken");
        if (token != null && !s.fileTokens.containsKey(token.trim())) throw new Fail(403, "Unknown file token.");
        List<Multipart.Part> parts = new ArrayList<>();
        String type = c.headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            for (Multipart.Part p : Multipart.parse(type, c.body)) if (p.fileName() != null) parts.add(p);
        } else if (c.body.length > 0) {
            String name = c.q("fileName") != null ? c.q("fileName") : c.headers.getFirst("X-File-Name");
            parts.add(new Multipart.Part(name == null ? "upload.bin" : name, type == null ? "application/octet-stream" : type, c.body));
        }
        if (parts.isEmpty()) throw new Fail(400, "No file in the request.");
        JsonArray out = new JsonArray();
        for (Multipart.Part p : parts) {
            JsonObject f = new JsonObject();
            f.addProperty("EncID", "enc-" + UUID.randomUUID());
            f.addProperty("Guid", UUID.randomUUID().toString());
            f.addProperty("FileName", p.fileName());
            f.addProperty("ContentType", p.contentType());
            f.addProperty("ModificationDate", now());
            f.addProperty("FileSize", p.data().length);
            s.files.add(f);
            s.fileContents.put(str(f, "EncID").toLowerCase(Locale.ROOT), p.data());
            out.add(Store.fileModel(f));
        }
        return out;
    }

    private byte[] fileContent(Call c) {
        String enc = c.need("encFileID");
        byte[] data = s.fileContents.get(enc.toLowerCase(Locale.ROOT));
        if (data == null) throw new Fail(404, "No file '" + enc + "'.");
        return data;
    }

    private Object download(Call c) {
        byte[] data = fileContent(c);
        JsonObject f = s.fileByEncId(c.q("encFileID"));
        String type = str(f, "ContentType");
        return new Raw(data, type == null ? "application/octet-stream" : type, str(f, "FileName"));
    }

    // ---- cache validation and update check ----

    /**
     * Body: the cached-data headers, each a key string or an object with a key field (Key, DataKey
     * or Name) and a version field (Version, Hash, Checksum, Timestamp or LastModified). Answers
     * the keys whose cached data is stale: unknown keys and versions other than data.json's.
     */
    private Object validateCachedData(Call c) {
        JsonElement body = c.json();
        if (!body.isJsonArray()) throw new Fail(400, "The body must be a JSON array of cache headers.");
        JsonObject known = s.root.has("cacheVersions") ? s.root.getAsJsonObject("cacheVersions") : new JsonObject();
        JsonArray invalid = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            String key = e.isJsonObject() ? anyField(e.getAsJsonObject(), "Key", "DataKey", "Name") : e.getAsString();
            String version = e.isJsonObject() ? anyField(e.getAsJsonObject(), "Version", "Hash", "Checksum", "Timestamp", "LastModified") : null;
            if (key == null) continue;
            String current = known.has(key) ? known.get(key).getAsString() : null;
            if (current == null || (version != null && !version.equals(current)) || (version == null && e.isJsonObject())) {
                invalid.add(key);
            }
        }
        return invalid;
    }

    private static String anyField(JsonObject o, String... names) {
        for (String n : names) {
            for (String k : o.keySet()) {
                if (k.equalsIgnoreCase(n) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
            }
        }
        return null;
    }

    /**
     * The update model: titles, descriptions and Downloads from data.json's "updateInfo",
     * Releases = the "versions" newer than CurrentVersionNumber (newest first), and
     * MinForceUpdateVersion = the highest VersionNumber marked ForceUpdate.
     */
    private Object versions(Call c) {
        int current = c.intQ("CurrentVersionNumber", -1);
        if (current < 0) throw new Fail(400, "Query parameter 'CurrentVersionNumber' is required.");
        JsonObject info = s.root.has("updateInfo") ? s.root.getAsJsonObject("updateInfo") : new JsonObject();
        JsonObject m = new JsonObject();
        for (String f : new String[]{"TitleFA", "TitleEN", "DescriptionFA", "DescriptionEN"}) m.add(f, info.get(f));
        int minForce = 0;
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject r : s.versions) {
            if (r.has("ForceUpdate") && r.get("ForceUpdate").getAsBoolean()) minForce = Math.max(minForce, num(r, "VersionNumber"));
            if (num(r, "VersionNumber") > current) newer.add(r);
        }
        newer.sort(Comparator.comparingInt((JsonObject r) -> num(r, "VersionNumber")).reversed());
        m.addProperty("MinForceUpdateVersion", minForce);
        JsonArray releases = new JsonArray();
        for (JsonObject r : newer) releases.add(r);
        m.add("Releases", releases);
        m.add("Downloads", info.has("Downloads") ? info.get("Downloads") : new JsonArray());
        return m;
    }

    /** A tiny editor for the app's web view: ClassicEditor.create over a contenteditable element. */
    private static final String CKEDITOR_SCRIPT = """
            // Minimal editor served by the local stand-in server.
            (function () {
              function Editor(el) { this.el = el; el.contentEditable = 'true'; }
              Editor.prototype.setData = function (html) { this.el.innerHTML = html; };
              Editor.prototype.getData = function () { return this.el.innerHTML; };
              window.ClassicEditor = {
                smartEditorConfig: {},
                create: function (el, config) { return Promise.resolve(new Editor(el)); }
              };
            })();
            """;
}
