/*
 * Turns OkHttp responses from the remote API into typed RemoteResponse values, using Gson to map
 * JSON nodes onto model classes. Most functions follow one path: read the body into a JSON tree,
 * pass it to parseError and return early if that yields a value, otherwise walk the tree and wrap
 * the parsed value or list in a RemoteResponse. A few helpers take JSON nodes rather than
 * responses. The type-library functions recurse into nested "items" arrays. The report-template,
 * geofence and geofence-group helpers read one keyed object per resource and stamp each parsed
 * entry with that resource's id. Event parsing applies one set of name and value rules to the
 * "ignition", "sensors" and "lls" objects, and catches failures per entry so one bad entry does
 * not lose the others.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.UnitEvent
import com.jalberix.wialon.remote.model.UnitState
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.parseUnitState
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * Gson fills ItemEventsResponse from the whole JSON tree in one call, so no key is checked or
 * required here; the result's shape depends only on that class's fields.
 */
fun parseAvlEventsResponse(response: Response): RemoteResponse<ItemEventsResponse> {
    val gson = Gson()
    val json = response.body?.toJsonTree()

    // When parseError yields a value for the tree, it is wrapped and returned at once, so nothing
    // below runs on an error body; every function in this file that takes a Response opens with
    // this same guard.
    parseError(json)?.let { return RemoteResponse(it) }

    val itemResponse: ItemEventsResponse = gson.fromJson(json, ItemEventsResponse::class.java)

    return RemoteResponse(itemResponse)
}

/**
 * Flattens a type tree depth-first into typesList. A node is appended before its children, and
 * children are visited in array order. A missing key, name or comment becomes an empty string. A
 * node with a blank name is not added, but its children are still visited. Example: {name:"",
 * items:[{name:"A", items:[{name:"B"}]}, {name:"C"}]} appends A, B, C in that order.
 */
fun parseTypeLibrary(
        jo: JsonObject,
        typesList: MutableList<ProfileType>
) {
    val key: String = jo.get("key")?.asString ?: ""
    val name: String = jo.get("name")?.asString ?: ""
    val comment: String = jo.get("comment")?.asString ?: ""
    if (name.isNotBlank()) {
        typesList.add(ProfileType(key, name, comment))
    }
    // asJsonArray throws if "items" is present but not an array, and it.asJsonObject throws for a
    // non-object child; neither is caught here, so the exception reaches the caller.
    val items: JsonArray? = jo.get("items")?.asJsonArray
    items?.forEach { parseTypeLibrary(it.asJsonObject, typesList) }
}

/**
 * Fills profileType in place and keeps the hierarchy instead of flattening it. Each child in
 * "items" gets a fresh ProfileType that is added to the list before the recursive call fills it,
 * so list order matches array order. Unlike parseTypeLibrary, a blank name does not drop a node
 * here.
 */
fun parseTypeLibraryTree(
        jo: JsonObject,
        profileType: ProfileType
) {
    profileType.key = jo.get("key")?.asString ?: ""
    profileType.name = jo.get("name")?.asString ?: ""
    profileType.comment = jo.get("comment")?.asString ?: ""
    val items: MutableList<ProfileType> = mutableListOf()
    jo.get("items")?.asJsonArray?.forEach {
        val item = ProfileType()
        items.add(item)
        parseTypeLibraryTree(it.asJsonObject, item)
    }
    // Whatever items the node held before the call are replaced; a missing "items" key leaves it
    // with an empty list.
    profileType.items = items
}

/**
 * Returns the types as one flat list built by parseTypeLibrary, so the nesting is lost; callers
 * that need the tree do not get it from this function.
 */
fun parseTypeLibraryResponse(response: Response): RemoteResponse<List<ProfileType>> {
    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    // Only the first element of the top-level "items" array is read. A missing "items" or an empty
    // array gives an empty result.
    val jo = json?.asJsonObject?.get("items")?.asJsonArray?.firstOrNull()?.asJsonObject

    val items: MutableList<ProfileType> = mutableListOf()

    // The first element itself is treated as the root, so its own name is included when it is not
    // blank.
    jo?.let { parseTypeLibrary(jo, items) }

    return RemoteResponse(items)
}

/**
 * Expects one JSON object whose keys are unit ids written as decimal text and whose values are
 * arrays. Each array becomes a UnitState through parseUnitState and is stored under its parsed id.
 * Example: {"42": [...], "7": [...]} gives a map with keys 42L and 7L.
 */
fun parseUnitStateResponse(response: Response): RemoteResponse<UnitsStateResponse> {
    val gson = Gson()

    val json: JsonElement? = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    // asJsonObject throws if the body is an array or primitive; an empty object gives an empty
    // map.
    val jo = json!!.asJsonObject

    val itemsMap = mutableMapOf<Long, UnitState>()
    val entrySet = jo.entrySet()
    entrySet.forEach { entry ->
        val key: Long = java.lang.Long.parseLong(entry.key)
        val value: JsonArray = entry.value.asJsonArray
        val item: UnitState = parseUnitState(gson, value)
        // Two keys that parse to the same Long, such as "7" and "07", leave only the entry
        // iterated last.
        itemsMap[key] = item
    }

    return RemoteResponse(UnitsStateResponse(itemsMap))
}

/**
 * Reads the "items" array of the top-level object and maps each element through parseItem, keeping
 * array order. The same endpoint string is passed to every element.
 */
fun parseLoadItemsResponse(response: Response, endpoint: String): RemoteResponse<List<Item>> {
    val gson = Gson()

    val json: JsonElement? = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    // check gets the "items" key and a converter to JsonArray; if it returns null, the !! throws
    // NullPointerException instead of giving an empty list.
    val ja = json!!.asJsonObject.check("items") { it.asJsonArray }!!

    val items: MutableList<Item> = mutableListOf()

    ja.forEach {
        val item: Item = gson.parseItem(it.asJsonObject, endpoint)
        items.add(item)
    }

    return RemoteResponse(items)
}

/**
 * Expects the body to be a JSON array rather than an object. Each element is mapped to
 * ReportTemplateDetailsModel in array order, and an empty array gives an empty list.
 */
fun parseReportTemplateDetailsResponse(response: Response):
        RemoteResponse<List<ReportTemplateDetailsModel>> {
    val gson = Gson()

    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    // asJsonArray throws if the body is an object or primitive.
    val ja = json!!.asJsonArray

    val details = mutableListOf<ReportTemplateDetailsModel>()

    for (jsonElement in ja) {
        val item: ReportTemplateDetailsModel = gson.fromJson(
                jsonElement, ReportTemplateDetailsModel::class.java
        )
        details.add(item)
    }

    return RemoteResponse(details)
}

/**
 * Maps the whole top-level object onto one ReportSettingsModel without checking any key.
 */
fun parseReportsSettingsResponse(response: Response): RemoteResponse<ReportSettingsModel> {
    val gson = Gson()

    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    // asJsonObject throws if the body is an array, so only an object body reaches Gson.
    val res: ReportSettingsModel = gson.fromJson(
            json?.asJsonObject, ReportSettingsModel::class.java
    )
    return RemoteResponse(res)
}

/**
 * Collects templates from every resource object in "items". Each resource contributes its own run
 * of templates, appended in array order, so the flat result mixes templates from all resources,
 * told apart only by resourceId.
 */
fun parseReportTemplatesResponse(response: Response):
        RemoteResponse<List<ReportTemplateModel>> {
    val gson = Gson()

    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    val ja = json!!.asJsonObject.check("items") { it.asJsonArray }!!

    val items: MutableList<ReportTemplateModel> = mutableListOf()
    ja.forEach { jsonElement ->
        if (jsonElement is JsonObject && jsonElement.has("id")) {
            val template: List<ReportTemplateModel>? = parseReportTemplate(gson, jsonElement)
            template?.let { items.addAll(it) }
        }
    }

    return RemoteResponse(items)
}

/**
 * Reads one resource object. It returns null unless je is an object holding both "rep" and "id";
 * otherwise it returns one ReportTemplateModel per entry of the "rep" object, each with resourceId
 * set to the resource's id. Entry keys are ignored and only the values are mapped. Example: {"id":
 * 5, "rep": {"1": {...}, "2": {...}}} gives two templates, both with resourceId 5.
 */
fun parseReportTemplate(
        gson: Gson,
        je: JsonElement?
): List<ReportTemplateModel>? {

    if (je is JsonObject && je.has("rep") && je.has("id")) {

        val items: MutableList<ReportTemplateModel> = mutableListOf()

        // "rep" must be an object; asJsonObject throws for an array or primitive, and the
        // exception reaches the caller.
        val reps = je.asJsonObject.get("rep")
        val jo = reps.asJsonObject
        val entrySet = jo.entrySet()
        entrySet.forEach { entry ->
            val reportTemplate = gson.fromJson(
                    entry.value, ReportTemplateModel::class.java
            )
            val resourceId = je.asJsonObject.get("id")
            // resourceId is set after Gson mapping, so it overrides whatever Gson may have put in
            // that field from the entry.
            reportTemplate.resourceId = resourceId.asLong
            items.add(reportTemplate)
        }

        return items
    } else {
        return null
    }
}

/**
 * Reads the "zl" object of a resource and returns one GeoFence per entry, each tagged with a
 * resource id. The object's own "id", when present, takes precedence over resourceIdN. With
 * neither, the result is null, as it is when je is not an object with "zl". Example: {"zl": {"1":
 * {...}}} with resourceIdN 9 gives one GeoFence with resourceId 9, and adding "id": 3 makes it 3.
 */
fun parseGeoFence(
        je: JsonElement?,
        resourceIdN: Long? = null
): List<GeoFence>? {

    var resourceId = resourceIdN

    if (je is JsonObject && je.has("zl")) {

        if (je.has("id")) {
            // asJsonPrimitive throws when "id" is an object or array, and asLong throws for a
            // non-numeric primitive.
            val jeResourceId = je.asJsonObject.get("id").asJsonPrimitive
            resourceId = jeResourceId.asLong
        }

        if (resourceId == null)
            return null

        val items: MutableList<GeoFence> = mutableListOf()

        val zones = je.asJsonObject.get("zl")
        // "zl" must be an object; an empty object gives an empty list rather than null.
        val jo = zones.asJsonObject
        val entrySet = jo.entrySet()
        entrySet.forEach { entry ->
            val geoFence =
                    GsonBuilder().disableHtmlEscaping().create().fromJson(
                            entry.value, GeoFence::class.java
                    )
            // Every fence from this object gets the same id, set after mapping so it overrides
            // anything Gson read from the entry.
            geoFence.resourceId = resourceId
            items.add(geoFence)
        }

        return items
    } else {
        return null
    }
}

/**
 * Follows the same rules as parseGeoFence for the "zg" object: the object's "id" takes precedence
 * over resourceIdN, and the null results are the same, but each entry is mapped to GeoFencesGroup.
 * Example: {"id": 4, "zg": {"a": {...}, "b": {...}}} gives two groups with resourceId 4.
 */
fun parseGeoFencesGroups(
        je: JsonElement?,
        resourceIdN: Long? = null
): List<GeoFencesGroup>? {

    var resourceId = resourceIdN

    if (je is JsonObject && je.has("zg")) {

        if (je.has("id")) {
            val jeResourceId = je.asJsonObject.get("id").asJsonPrimitive
            resourceId = jeResourceId.asLong
        }

        if (resourceId == null)
            return null

        val items: MutableList<GeoFencesGroup> = mutableListOf()

        val groups = je.asJsonObject.get("zg")
        val jo = groups.asJsonObject
        val entrySet = jo.entrySet()
        entrySet.forEach { entry ->
            val geoFencesGroup =
                    GsonBuilder().disableHtmlEscaping().create().fromJson(
                            entry.value, GeoFencesGroup::class.java
                    )
            // Set after mapping, so the resource id overrides anything Gson read from the entry.
            geoFencesGroup.resourceId = resourceId
            items.add(geoFencesGroup)
        }

        return items
    } else {
        return null
    }
}

/**
 * Expects a JSON array and returns its elements as strings in array order; an empty array gives an
 * empty list.
 */
fun parseGetAddressResponse(response: Response): RemoteResponse<List<String>> {
    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    val items: MutableList<String> = mutableListOf()

    json!!.asJsonArray.forEach {
        // asString throws for an object or JSON null element, which stops the whole parse; numeric
        // elements come back in their text form.
        items.add(it.asString)
    }

    return RemoteResponse(items)
}

/**
 * Builds one UnitEvent per entry of the "ignition", "sensors" and "lls" objects, each carrying the
 * entry key and a display text, with the other constructor arguments null. Per entry, a primitive
 * "text_value" wins. Otherwise the primitive "format"."value" is used, written as "custom (value)"
 * when "format"."custom_value" is a non-empty primitive. Otherwise the text is "Unknown".
 */
fun parseEventsResponse(response: Response): RemoteResponse<List<UnitEvent>> {

    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    val list = mutableListOf<UnitEvent>()

    // takeIf drops a non-object body, such as an array, and leaves the list empty without error.
    json!!.takeIf { it.isJsonObject }?.let {
        // This only decides whether to go on; a group that is missing or not an object is still
        // dropped by the try blocks below, so one valid group is enough.
        if ((it.asJsonObject.has("ignition") && it.asJsonObject.get("ignition").isJsonObject)
            || (it.asJsonObject.has("sensors") && it.asJsonObject.get("sensors").isJsonObject)
            || (it.asJsonObject.has("lls") && it.asJsonObject.get("lls").isJsonObject)
        ) {

            var ignitionObject: JsonObject? = null
            try {
                // A missing key makes get return null, so this call throws NullPointerException;
                // the catch leaves the group null, as it does for the IllegalStateException raised
                // by a non-object node.
                ignitionObject = it.asJsonObject.get("ignition").asJsonObject
            } catch (e: Exception) {
                // missing or non-object node is skipped
            }

            var sensorsObject: JsonObject? = null
            try {
                sensorsObject = it.asJsonObject.get("sensors").asJsonObject
            } catch (e: Exception) {
                // missing or non-object node is skipped
            }

            var llsObject: JsonObject? = null
            try {
                llsObject = it.asJsonObject.get("lls").asJsonObject
            } catch (e: Exception) {
                // missing or non-object node is skipped
            }

            ignitionObject?.let {
                for (mutableEntry in it.entrySet()) {
                    try {

                        var name: String? = null
                        var value: String? = null

                        var eventName: String? = null
                        var eventValue: String? = null

                        // value is read only from a primitive; it never becomes the event text and
                        // only feeds the constant check in the when below.
                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject.has("value")
                        ) {

                            value = if (mutableEntry.value.asJsonObject.get("value")
                                    .isJsonPrimitive
                            ) mutableEntry.value.asJsonObject.get("value").asString
                            else null
                        }

                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject
                                .has("text_value")
                        ) {

                            // A primitive text_value sets name, which takes priority over all
                            // format data in the when below.
                            name = if (mutableEntry.value.asJsonObject.get("text_value")
                                    .isJsonPrimitive
                            ) mutableEntry.value.asJsonObject.get("text_value").asString
                            else null
                        }

                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject
                                .has("format")
                        ) {

                            if (mutableEntry.value.asJsonObject.get("format")
                                    .isJsonObject
                            ) {

                                if (mutableEntry.value.asJsonObject.get("format")
                                        .asJsonObject.has("value")
                                ) {

                                    if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                            .get("value").isJsonPrimitive
                                    ) {
                                        // eventValue starts as the plain format value and is
                                        // replaced only when custom_value is a non-empty
                                        // primitive. Example: value "On" with custom_value
                                        // "Engine" gives "Engine (On)", while custom_value ""
                                        // keeps "On".
                                        eventName = mutableEntry.value.asJsonObject.get("format")
                                            .asJsonObject.get("value").asString
                                        eventValue = eventName

                                        if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                                .has("custom_value")
                                        ) {
                                            if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                                    .get("custom_value").isJsonPrimitive
                                                && mutableEntry.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString.isNotEmpty()
                                            ) {
                                                eventValue =
                                                    mutableEntry.value.asJsonObject.get(
                                                        "format"
                                                    ).asJsonObject.get(
                                                        "custom_value"
                                                    ).asString + " (" + eventName + ")";
                                            }
                                        }

                                    }
                                }
                            }


                        }

                        when {
                            // Branch order sets the priority: name first, then eventValue, then
                            // the fallback.
                            name != null -> {
                                list.add(UnitEvent(null, null, null, null, mutableEntry.key, name, null))
                            }
                            eventValue != null -> {
                                // a value of -348201.3876 is reported as unknown
                                if (value?.toDoubleOrNull() != -348201.3876) {
                                    list.add(
                                        UnitEvent(
                                            null,
                                            null,
                                            null,
                                            null,
                                            mutableEntry.key,
                                            eventValue,
                                            null
                                        )
                                    )
                                } else {
                                    list.add(UnitEvent(null, null, null, null, mutableEntry.key, "Unknown", null))
                                }
                            }
                            else -> {
                                // Reached for a non-object entry or one with neither a primitive
                                // text_value nor a usable format value, so each entry yields
                                // exactly one event unless something throws.
                                list.add(UnitEvent(null, null, null, null, mutableEntry.key, "Unknown", null))
                            }
                        }

                    } catch (e: Exception) {
                        // The catch sits inside the loop, so a failure costs only the current
                        // entry: its stack trace is printed, no event is added, and later entries
                        // are still read.
                        e.printStackTrace()
                    }

                }
            }

            // Sensors follow the same rules as ignition in their own loop, so their events come
            // after all ignition events.
            sensorsObject?.let {
                for (mutableEntry in it.entrySet()) {
                    try {

                        var name: String? = null

                        var value: String? = null

                        var eventName: String? = null
                        var eventValue: String? = null


                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject.has("value")
                        ) {

                            value = if (mutableEntry.value.asJsonObject.get("value")
                                    .isJsonPrimitive
                            ) mutableEntry.value.asJsonObject.get("value").asString
                            else null
                        }

                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject
                                .has("text_value")
                        ) {

                            name = if (mutableEntry.value.asJsonObject.get("text_value")
                                    .isJsonPrimitive
                            ) mutableEntry.value.asJsonObject.get("text_value").asString
                            else null
                        }

                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject
                                .has("format")
                        ) {

                            if (mutableEntry.value.asJsonObject.get("format")
                                    .isJsonObject
                            ) {

                                if (mutableEntry.value.asJsonObject.get("format")
                                        .asJsonObject.has("value")
                                ) {

                                    if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                            .get("value").isJsonPrimitive
                                    ) {
                                        eventName = mutableEntry.value.asJsonObject.get("format")
                                            .asJsonObject.get("value").asString
                                        eventValue = eventName

                                        if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                                .has("custom_value")
                                        ) {
                                            if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                                    .get("custom_value").isJsonPrimitive
                                                && mutableEntry.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString.isNotEmpty()
                                            ) {
                                                eventValue =
                                                    mutableEntry.value.asJsonObject.get(
                                                        "format"
                                                    ).asJsonObject.get(
                                                        "custom_value"
                                                    ).asString + " (" + eventName + ")";
                                            }
                                        }

                                    }
                                }
                            }


                        }

                        when {
                            name != null -> {
                                list.add(UnitEvent(null, null, null, null, mutableEntry.key, name!!, null))
                            }
                            eventValue != null -> {
                                // The same constant check as in the ignition group applies, so a
                                // matching sensor value also yields "Unknown".
                                if (value?.toDoubleOrNull() != -348201.3876) {
                                    list.add(
                                        UnitEvent(
                                            null,
                                            null,
                                            null,
                                            null,
                                            mutableEntry.key,
                                            eventValue!!,
                                            null
                                        )
                                    )
                                } else {
                                    list.add(UnitEvent(null, null, null, null, mutableEntry.key, "Unknown", null))
                                }
                            }
                            else -> {
                                list.add(UnitEvent(null, null, null, null, mutableEntry.key, "Unknown", null))
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // The lls group computes value and name as expressions rather than guarded
            // assignments, with the same outcome: each is null unless the entry is an object
            // holding that field as a primitive.
            llsObject?.let {

                for (mutableEntry in it.entrySet()) {

                    try {

                        var name: String?

                        var value: String? = null

                        var eventName: String? = null
                        var eventValue: String? = null


                        value =
                            if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject.has("value")
                            ) {

                                if (mutableEntry.value.asJsonObject.get("value")
                                        .isJsonPrimitive
                                ) mutableEntry.value.asJsonObject.get("value").asString
                                else null
                            } else null

                        name =
                            if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject
                                    .has("text_value")
                            ) {

                                if (mutableEntry.value.asJsonObject.get("text_value")
                                        .isJsonPrimitive
                                ) mutableEntry.value.asJsonObject.get("text_value").asString
                                else null
                            } else null

                        if (mutableEntry.value.isJsonObject && mutableEntry.value.asJsonObject
                                .has("format")
                        ) {

                            if (mutableEntry.value.asJsonObject.get("format")
                                    .isJsonObject
                            ) {

                                if (mutableEntry.value.asJsonObject.get("format")
                                        .asJsonObject.has("value")
                                ) {

                                    if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                            .get("value").isJsonPrimitive
                                    ) {
                                        eventName = mutableEntry.value.asJsonObject.get("format")
                                            .asJsonObject.get("value").asString
                                        eventValue = eventName

                                        if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                                .has("custom_value")
                                        ) {
                                            if (mutableEntry.value.asJsonObject.get("format").asJsonObject
                                                    .get("custom_value").isJsonPrimitive
                                                && mutableEntry.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString.isNotEmpty()
                                            ) {
                                                eventValue =
                                                    mutableEntry.value.asJsonObject.get(
                                                        "format"
                                                    ).asJsonObject.get(
                                                        "custom_value"
                                                    ).asString + " (" + eventName + ")";
                                            }
                                        }

                                    }
                                }
                            }


                        }

                        when {
                            name != null -> {
                                list.add(UnitEvent(null, null, null, null, mutableEntry.key, name!!, null))
                            }
                            eventValue != null -> {
                                if (value?.toDoubleOrNull() != -348201.3876) {
                                    list.add(
                                        UnitEvent(
                                            null,
                                            null,
                                            null,
                                            null,
                                            mutableEntry.key,
                                            eventValue!!,
                                            null
                                        )
                                    )
                                } else {
                                    list.add(UnitEvent(null, null, null, null, mutableEntry.key, "Unknown", null))
                                }
                            }
                            else -> {
                                list.add(UnitEvent(null, null, null, null, mutableEntry.key, "Unknown", null))
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }

        }

    }

    // Groups are appended in the fixed order ignition, sensors, lls, whatever their order in the
    // body.
    return RemoteResponse(list)
}

/**
 * Returns the "name" of the first element of a JSON array body. The result is an empty string when
 * the body is null, not an array, or empty, or when the first element is not an object with
 * "name". Later elements are ignored. Example: [{"name": "X"}, {"name": "Y"}] gives "X".
 */
fun parseHwResponse(response: Response): RemoteResponse<String> {
    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    val hw: String
    if (json != null && json.isJsonArray && json.asJsonArray.size() > 0) {
        val hardwareType = json.asJsonArray.get(0)

        // asString throws if "name" is an object or an explicit JSON null, and that exception is
        // not caught here.
        hw = if (hardwareType.isJsonObject && hardwareType.asJsonObject.has("name") && hardwareType.asJsonObject.get("name").asString != null) {
            hardwareType.asJsonObject.get("name").asString
        } else {
            ""
        }
    } else {
        hw = ""
    }
    return RemoteResponse(hw)
}

/**
 * Turns the "messages" array into positions, each taking its fields from the message's "pos"
 * object and its time from "t". Both "count" and "messages" must be present, or the list is empty.
 * Messages lacking "pos" or "t" are skipped without error.
 */
fun parseMessages(response: Response): RemoteResponse<List<Position>> {
    val gson = Gson()
    val json = response.body?.toJsonTree()

    parseError(json)?.let { return RemoteResponse(it) }

    // asJsonObject throws if the body is an array or primitive.
    val je = json!!.asJsonObject

    val items: MutableList<Position> = mutableListOf()

    if (je.has("count") && je.has("messages")) {

        val messages = je.get("messages").asJsonArray

        messages.forEach {
            if (it.isJsonObject && it.asJsonObject.has("pos") && it.asJsonObject.has("t")) {

                // has("pos") is also true for an explicit JSON null, so this type check is what
                // filters out null or primitive positions.
                if (it.asJsonObject.get("pos") is JsonObject) {
                    val position = gson.fromJson(
                            it.asJsonObject.get("pos").asJsonObject, Position::class.java
                    )
                    // t is applied after Gson mapping, so it overrides whatever Gson put in time;
                    // asLong throws for a non-numeric t, which aborts the whole call.
                    position.time = it.asJsonObject.get("t").asLong
                    items.add(position)
                }

            }
        }
    }

    return RemoteResponse(items)
}
