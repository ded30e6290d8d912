/*
 * Extracts the payload object from a notification JSON string and maps it to PayLoadModel with
 * Gson.
 */
package cyvolia.studio.newshealth.RequestData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvolia.studio.newshealth.Model.PayLoadModel;

public class PareData {
    public Object pareJsonNotifi(String jsonString) {
        Object dataResult = null;
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(jsonString);
        JsonElement dataPayload = obj.getAsJsonObject("notification").get("payload");

        // A JSON null payload yields a null result rather than an empty model.
        if (!dataPayload.isJsonNull()) {
            dataResult = gson.fromJson(dataPayload, PayLoadModel.class);
        }

        return dataResult;
    }
}
