/*
 * TextField that carries an arbitrary object given at construction, returned by getProperty, and
 * reports its current text through getValue.
 */
package lib.webj2.gui;

import java.awt.TextField;

public class PropertyTextField extends TextField implements PropertyComponent {
    protected Object name = null;

    public PropertyTextField(Object name) {
        super();
        this.name = name;
    }

    public PropertyTextField(String str, Object name) {
        super(str);
        this.name = name;
    }

    public PropertyTextField(int i, Object name) {
        super(i);
        this.name = name;
    }

    public PropertyTextField(String str, int i, Object name) {
        super(str, i);
        this.name = name;
    }

    public Object getProperty() {
        return name;
    }

    public Object getValue() {
        return getText();
    }
}
