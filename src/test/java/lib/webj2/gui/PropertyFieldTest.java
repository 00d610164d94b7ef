/*
 * Types keys straight into the key handling of the int and double fields. The tests check which
 * characters the fields keep, what value they report, and how strict form rewrites the text.
 */
package lib.webj2.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

import org.junit.Test;

public class PropertyFieldTest {

    /** Hands each key to the field's processKeyEvent as a KEY_TYPED event. */
    static void type(TextField f, Consumer<KeyEvent> field, String keys) {
	for (char c : keys.toCharArray())
	    field.accept(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    @Test
    public void theIntFieldTakesOnlyKeysThatKeepAnInteger() {
	PropertyIntField f = new PropertyIntField("count");
	// A field with no text reports a null value.
	assertNull(f.getValue());
	// "a" and the trailing "-" are refused, since neither keeps the text an integer.
	type(f, f::processKeyEvent, "1a2-");
	assertEquals("12", f.getText());
	assertEquals(12, f.getValue());

	PropertyIntField strict = new PropertyIntField("count");
	strict.setStrictForm(true);
	type(strict, strict::processKeyEvent, "07");
	// Strict form drops the leading zero.
	assertEquals("7", strict.getText());

	PropertyIntField negative = new PropertyIntField("count");
	// A minus sign that starts the text is kept.
	type(negative, negative::processKeyEvent, "-5");
	assertEquals(-5, negative.getValue());
    }

    @Test
    public void theDoubleFieldTakesOnlyKeysThatKeepADouble() {
	PropertyDoubleField f = new PropertyDoubleField("ratio");
	assertNull(f.getValue());
	// "x" and the second "." are refused, leaving 1.5.
	type(f, f::processKeyEvent, "1.x5.");
	assertEquals("1.5", f.getText());
	assertEquals(1.5, f.getValue());

	PropertyDoubleField strict = new PropertyDoubleField("ratio");
	strict.setStrictForm(true);
	type(strict, strict::processKeyEvent, "2");
	// Strict form shows a whole number as 2.0. Keys typed later still join the first digit, giving
	// 25.05.
	assertEquals("2.0", strict.getText());
	type(strict, strict::processKeyEvent, "5.05");
	assertEquals("25.05", strict.getText());

	PropertyDoubleField negative = new PropertyDoubleField("ratio");
	type(negative, negative::processKeyEvent, "-2.5");
	assertEquals(-2.5, negative.getValue());
    }
}
