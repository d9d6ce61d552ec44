/*
 * Turns an ML Kit Barcode into a map with keys rawValue, displayValue, format and type in that
 * order, taking each value straight from the barcode's getters.
 */
package mobile.scanner;

import collections.Maps;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.Map;

import lang.Pair;

public final class BarcodeMapper {
    public static Map toMap(Barcode barcode) {
        return Maps.mapOf(new Pair("rawValue", barcode.getRawValue()), new Pair("displayValue", barcode.getDisplayValue()),
                new Pair("format", barcode.getFormat()), new Pair("type", barcode.getValueType()));
    }
}
