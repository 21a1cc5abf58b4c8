/*
 * Copies a DTO's id and name into a new Brand.
 */
package f3;

import com.dalveno.generic.dto.BaseEntityDTO;

import d3.Brand;

public class BrandMapper {

    /** Null gives null. */
    public static Brand fromDto(BaseEntityDTO dto) {
        if (dto == null) return null;
        Brand brand = new Brand();
        brand.id = dto.getId();
        brand.name = dto.getName();
        return brand;
    }
}
