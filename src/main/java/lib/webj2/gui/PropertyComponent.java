package lib.webj2.gui;

import java.awt.event.ActionListener;

/**
 * Interface specification for properties of GUI components.
 *
 */
public interface PropertyComponent {

   /**
    * Adds an ActionListener to the component.
    * @param l the ActionListener to receive action events from this component
    */
   public void addActionListener (ActionListener l);

   /**
     * Returns the name/position of the property associated
     * with this PropertyComponent.
     */
   public Object getProperty();

   /**
    * Returns the value of the property associated with this
    * component.
    */
   public Object getValue();
}
