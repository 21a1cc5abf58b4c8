/*
 * Builds a brand option from a product DTO's id and name.
 */
package f3;

import com.dalveno.generic.dto.ProductDTO;

import d3.BrandOption;

public class ProductMapper {

    public static BrandOption fromDto(ProductDTO dto) {
        BrandOption option = new BrandOption();
        option.id = dto.getId();
        option.name = dto.getName();
        return option;
    }
}
