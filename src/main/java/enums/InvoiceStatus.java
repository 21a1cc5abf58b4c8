/*
 * Invoice states, each paired with the text shown for it.
 */
package enums;

public enum InvoiceStatus {
    IN_DELIVERY("In Delivery"),
    DELIVERED("Delivered"),
    REJECTED("Rejected");

    private final String displayName;

    InvoiceStatus(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
