/*
 * Converts a value and passes it to a delegate callback, with the conversion picked by kind, and
 * returns Unit in every case. Kind 0 passes an Integer through, and kind 1 turns ZoomValues into a
 * linear zoom in [0, 1] sent as a Double. Kind 2 maps each barcode in a list to a map through
 * BarcodeMapper, and any other kind wraps an Outcome's value in a ValueWrapper.
 */
package mobile.scanner;

import collections.Sizes;

import com.google.mlkit.vision.barcode.common.Barcode;

import functions.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import lang.Outcome;
import lang.Unit;

import utils.Floats;

import webview.ValueWrapper;

import zoom.ZoomValues;

public final class MappingCallback implements ValueCallback {
    public final int kind;
    public final ValueCallback delegate;

    public MappingCallback(int kind, ValueCallback delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        float linear;
        if (kind == 0) {
            this.delegate.invoke((Integer) obj);
            return Unit.INSTANCE;
        } else if (kind != 1) {
            if (kind != 2) {
                this.delegate.invoke(new ValueWrapper(((Outcome) obj).value));
                return Unit.INSTANCE;
            }
            // The list is cast unchecked, so a non-barcode element fails with ClassCastException
            // inside the loop; the size hint only presizes the output list.
            Iterable barcodes = (List) obj;
            ArrayList maps = new ArrayList(Sizes.sizeHint(barcodes));
            for (Barcode barcode : (Iterable<Barcode>) barcodes) {
                // getClass() throws NullPointerException on a null element, so a null barcode
                // fails here before reaching the mapper.
                barcode.getClass();
                maps.add(BarcodeMapper.toMap(barcode));
            }
            this.delegate.invoke(maps);
            return Unit.INSTANCE;
        } else {
            ZoomValues zoomValues = (ZoomValues) obj;
            float ratio = zoomValues.zoomRatio;
            float minRatio = zoomValues.minZoomRatio;
            float maxRatio = zoomValues.maxZoomRatio;
            Float linearZoom = zoomValues.linearZoom;
            // A directly reported linear zoom takes precedence over anything computed from the
            // ratios.
            if (linearZoom != null) {
                linear = linearZoom.floatValue();
            } else if (Floats.isNearZero(minRatio - maxRatio) || Floats.isNearZero(ratio)) {
                linear = 0.0f;
            } else if (Floats.isNearZero(ratio - maxRatio)) {
                linear = 1.0f;
            } else if (Floats.isNearZero(ratio - minRatio)) {
                linear = 0.0f;
            } else {
                // Maps the zoom ratio linearly between the inverse minimum and maximum ratios, clamped to [0, 1].
                linear = ((1.0f / minRatio) - (1.0f / ratio)) / ((1.0f / minRatio) - (1.0f / maxRatio));
                // For min 1, max 4 and ratio 2: (1 − 0.5) / (1 − 0.25) ≈ 0.667; a ratio outside
                // [min, max] yields a value outside [0, 1], which is clamped here.
                if (linear < 0.0f) {
                    linear = 0.0f;
                } else if (linear > 1.0f) {
                    linear = 1.0f;
                }
            }
            // The float is widened to a Double because the delegate receives a boxed double.
            this.delegate.invoke(Double.valueOf(linear));
            return Unit.INSTANCE;
        }
    }
}
