package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AmountFormatter {
    private AmountFormatter() {
    }

    /** Two decimals with thousands separators, e.g. 1,500.50; null gives an empty text. */
    public static String format(Double amount) {
        if (amount == null) return "";
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
