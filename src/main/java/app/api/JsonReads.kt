package app.api

import app.camera.http.CameraApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

// The forms in which the Kotlin callers read API JSON; ResponseParser does the checks.
internal fun JsonElement.asObject(): JsonObject = ResponseParser.requireObject(this)

internal fun JsonElement.array(key: String): JsonArray = ResponseParser.requireArray(this, key)

internal fun JsonElement.string(key: String): String = ResponseParser.requireString(this, key)

internal fun JsonElement.boolean(key: String): Boolean = ResponseParser.requireBoolean(this, key)

internal inline fun <reified T> JsonElement.parse(): T = CameraApiClient.gson.fromJson(ResponseParser.stripNulls(this), T::class.java)
