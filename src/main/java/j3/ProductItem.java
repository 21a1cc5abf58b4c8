package j3;

import d3.BrandOption;

/** A product handed out on a visit and its quantity. */
public class ProductItem {
    public BrandOption product;
    public Integer quantity;

    public void w(BrandOption product) {
        this.product = product;
    }

    public void x(Integer quantity) {
        this.quantity = quantity;
    }
}
