package com.solrenix.sdk.image;

import java.util.HashMap;

/**
 * A single dialog option. The key is the id returned on selection, the value its label.
 */
final class SaveLabelMap extends HashMap<String, String> {
    SaveLabelMap() {
        put("SAVE_PHOTO", "保存到相册");
    }
}
