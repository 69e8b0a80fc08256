package com.obvofen.core.defaulttheme.catalog.product.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product as the store returns it: entity_id, sku, name and "additional", an array of
 * attributes, each a title and a value.
 */
public class ProductEntity {

    protected JSONObject mJSON;

    public ProductEntity(JSONObject json) {
        mJSON = json;
    }

    public String getID() {
        return mJSON.optString("entity_id");
    }

    public String getSku() {
        return mJSON.optString("sku");
    }

    public String getName() {
        return mJSON.optString("name");
    }

    public JSONArray getListAttributes() {
        JSONArray attributes = mJSON.optJSONArray("additional");
        return attributes != null ? attributes : new JSONArray();
    }
}
