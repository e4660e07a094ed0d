/*
 * Reads a whole number from a text field; an empty field throws as well.
 */
package util;

import android.widget.EditText;

public class InputUtils {
    /**
     * The field's text as an int. A non-numeric text throws NumberFormatException.
     */
    public static int readInt(EditText field) {
        return Integer.parseInt(field.getText().toString());
    }
}
