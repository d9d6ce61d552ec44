package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import lang.Pair;

public final class Maps {
    // The entries keep the order of the pairs.
    public static Map mapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
