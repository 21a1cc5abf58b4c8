/*
 * Two payment kinds, each paired with a fixed human-readable label that getName returns.
 */
package constants;

public enum PaymentType {
    RETURN_ADJUSTMENT("Return Adjustment"),
    REGULAR_PAYMENT("Regular Payment");

    private final String name;

    PaymentType(String name) {
        this.name = name;
    }

    /**
     * The name a payment-type filter holds.
     */
    public String getName() {
        return name;
    }
}
