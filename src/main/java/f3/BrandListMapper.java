/*
 * Turns brand list rows into chambers, copying each row's chamber id and name into one chamber per
 * row.
 */
package f3;

import d3.BrandList;
import j3.Chamber;

import java.util.ArrayList;
import java.util.List;

public class BrandListMapper {

    /** The chambers in which a brand is promoted. */
    public static List<Chamber> toChambers(List<BrandList> rows) {
        // Null input gives null; an empty list gives an empty list.
        if (rows == null) return null;
        List<Chamber> chambers = new ArrayList<>();
        for (BrandList row : rows) {
            Chamber chamber = new Chamber();
            chamber.setId(row.chamberId);
            chamber.name = row.chamberName;
            chambers.add(chamber);
        }
        return chambers;
    }
}
