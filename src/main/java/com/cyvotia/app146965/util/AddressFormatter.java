/*
 * Flattens an Android Address into one line of text, with single spaces between parts.
 */
package com.cyvotia.app146965.util;

import android.location.Address;

public final class AddressFormatter {

    public static final String formatAddress(Address address) {
        StringBuilder buffer = new StringBuilder();
        // Parts appear as feature name, each address line, locality, admin area, then country.
        // Blank parts and the text "null" are skipped, so parts "A", "null", " " and "B" give "A
        // B".
        if (!StringUtil.isEmptyOrNullText(address.getFeatureName())) {
            buffer.append(address.getFeatureName()).append(" ");
        }
        // The bound is inclusive because getMaxAddressLineIndex returns the last index, and -1
        // when there are no lines, which skips the loop.
        for (int addressIdx = 0; addressIdx <= address.getMaxAddressLineIndex(); addressIdx++) {
            if (!StringUtil.isEmptyOrNullText(address.getAddressLine(addressIdx))) {
                buffer.append(address.getAddressLine(addressIdx)).append(" ");
            }
        }
        if (!StringUtil.isEmptyOrNullText(address.getLocality())) {
            buffer.append(address.getLocality()).append(" ");
        }
        if (!StringUtil.isEmptyOrNullText(address.getAdminArea())) {
            buffer.append(address.getAdminArea()).append(" ");
        }
        if (!StringUtil.isEmptyOrNullText(address.getCountryName())) {
            buffer.append(address.getCountryName()).append(" ");
        }
        return buffer.toString().trim();
    }
}
