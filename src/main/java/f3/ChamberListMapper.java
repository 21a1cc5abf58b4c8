/*
 * Copies each d3 chamber row's id and name into a new j3 Chamber, keeping the order.
 */
package f3;

import j3.Chamber;

import java.util.ArrayList;
import java.util.List;

public class ChamberListMapper {

    public static List<Chamber> toChambers(List<d3.Chamber> rows) {
        // Null input gives null.
        if (rows == null) return null;
        List<Chamber> chambers = new ArrayList<>();
        for (d3.Chamber row : rows) {
            Chamber chamber = new Chamber();
            chamber.setId(row.id);
            chamber.name = row.name;
            chambers.add(chamber);
        }
        return chambers;
    }
}
