package util;

import java.util.List;

public class DialogUtil {

    /** Position of value in list, or -1 when the list is null or lacks it. */
    public static int indexOf(List<String> list, String value) {
        return list == null ? -1 : list.indexOf(value);
    }
}
