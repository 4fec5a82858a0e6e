/*
 * Pins the text format Util uses for operands and answers: a sign slot then Assamese digits for
 * whole numbers, and quotients rounded up to one decimal with the ".0" dropped.
 */
package in.perfectsquares.education.math.assamese;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

public class UtilTest {

    @org.junit.Test
    public void numtoStringWritesASignThenAssameseDigits() {
        // Non-negative values take a space in the sign slot, so the text lines up with negative
        // ones.
        assertEquals(" ০", Util.numtoString(Util.numbers, 0));
        assertEquals("-৪২", Util.numtoString(Util.numbers, -42));
        assertEquals(" ১০৭", Util.numtoString(Util.numbers, 107));
    }

    @org.junit.Test
    public void floatToStringRoundsTheQuotientUpToOneDecimal() {
        assertEquals("৪", Util.floatToString(Util.numbers, 8f / 2));
        // 7/3 is about 2.33 and rounds up to 2.4, not down to 2.3.
        assertEquals("২.৪", Util.floatToString(Util.numbers, 7f / 3));
        // Exact one-decimal quotients keep their value.
        assertEquals("১.২", Util.floatToString(Util.numbers, 6f / 5));
        assertEquals("০.২", Util.floatToString(Util.numbers, 2f / 10));
        // A locale that writes a decimal comma gives the same point.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("২.৫", Util.floatToString(Util.numbers, 5f / 2));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
