/*
 * Keeps a two-way mapping between message id type names and their stored integer codes: local 1,
 * lean 2, nim 3 and tim 4. AppMessage uses one map to save and the other to load, so the two maps
 * must be changed together.
 */
package d.a.d.message;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class MessageTypes {

    public static final Map<String, Integer> codeByType = new HashMap<>();
    public static final SparseArray<String> typeByCode = new SparseArray<>();

    static {
        codeByType.put("local", 1);
        codeByType.put("lean", 2);
        codeByType.put("nim", 3);
        codeByType.put("tim", 4);
        typeByCode.put(1, "local");
        typeByCode.put(2, "lean");
        typeByCode.put(3, "nim");
        typeByCode.put(4, "tim");
    }
}
