package com.obvofen.core.sdk.event.key;

/**
 * Keys of the maps that events and screens carry.
 */
public class KeyData {

    public interface SIMI_BLOCK {
        String VIEW = "view";
    }

    public interface CATEGORY_DETAIL {
        String KEY_WORD = "key_word";
        String CATE_ID = "cate_id";
        String CATE_NAME = "cate_name";
    }
}
