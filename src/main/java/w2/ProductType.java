/*
 * Six product categories as plain enum constants with no data.
 */
package w2;

public enum ProductType {
    PROMO,
    GIFT,
    JOURNAL,
    SAMPLE,
    PPM,
    OTHER
}
