package enums;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of person a seen Rx can be filed for.
 */
public enum Person {
    DOCTOR,
    CHEMIST;

    public static List<Person> getAll() {
        return Arrays.asList(values());
    }
}
