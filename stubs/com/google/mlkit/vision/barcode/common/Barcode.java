// Stand-in for ML Kit's barcode, which no registry here serves: the four values a scanned
// barcode reports, with the getters the library reads.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String rawValue;
    private final String displayValue;
    private final int format;
    private final int valueType;

    public Barcode(String rawValue, String displayValue, int format, int valueType) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.format = format;
        this.valueType = valueType;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public int getFormat() {
        return format;
    }

    public int getValueType() {
        return valueType;
    }
}
