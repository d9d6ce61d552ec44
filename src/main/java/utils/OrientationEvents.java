package utils;

import collections.Maps;

import java.util.Map;

import lang.Pair;

import plugin.DeviceOrientation;

public final class OrientationEvents {
    // The event has the same name/data shape as the barcode event.
    public static Map toEvent(DeviceOrientation orientation) {
        return Maps.mapOf(new Pair("name", "orientation"), new Pair("data", orientation.name()));
    }
}
