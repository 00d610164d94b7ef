package lib.webj2.gui;

import java.awt.Button;

/**
 * Button implementation representing a PropertyComponent.
 *
 *
 */
public class PropertyButton extends Button implements PropertyComponent
{
  protected Object name = null;

  /**
   * Create a new button.
   *
   * @param label The label on the button.
   * @param name The name of the property associated
   *             with this component.
   */
  public PropertyButton (String label, Object name)
  {
    super (label);
    this.name = name;
  }

  public Object getProperty()
  {
    // The property name is fixed at construction, and its value is always the current label.
    return name;
  }

  public Object getValue()
  {
    return getLabel();
  }
}
