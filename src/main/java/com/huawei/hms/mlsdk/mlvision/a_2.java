package com.huawei.hms.mlsdk.mlvision;

import app.shared.code.util.Utils;

/**
 * Static-only holder; the call passes straight through to Utils with no other work.
 */
public class a_2 {
    /**
     * Delegates to {@link Utils#newBuilder(String)}.
     *
     * @param format the starting text
     * @return string builder
     */
    public static StringBuilder a(String format) {
        return Utils.newBuilder(format);
    }
}
