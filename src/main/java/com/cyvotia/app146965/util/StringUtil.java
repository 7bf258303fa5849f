package com.cyvotia.app146965.util;

public final class StringUtil {

    public static final boolean isBlank(String value) {
        return (value == null || value.trim().length() == 0);
    }


    /**
     * @return true for blank values and for the text "null" in any case
     */
    public static final boolean isEmptyOrNullText(String value) {
        // Also treats the literal text "null" as empty, as some sources send it for missing
        // fields.
        return (isBlank(value) || value.trim().equalsIgnoreCase("null"));
    }

}
