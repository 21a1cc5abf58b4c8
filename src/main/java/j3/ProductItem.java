package j3;

import d3.BrandOption;

/** A product handed out on a visit and its quantity. */
public class ProductItem {
    public BrandOption product;
    public Integer quantity;

    public void setProduct(BrandOption product) {
        this.product = product;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
