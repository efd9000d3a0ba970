/*
 * Base for Swing actions that keep a reference to the PixelEditor they act on. The action name
 * serves as its label and selects the icon resource named name plus "Icon.gif" in the runtime
 * class's package. actionPerformed does nothing until a subclass overrides it.
 */
package wood.keith.opentools.gifeditor;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class OperationAction extends AbstractAction {

  protected PixelEditor editor = null;


  public OperationAction(PixelEditor iEditor, String iName, String iDescription) {
    super(iName);
    editor = iEditor;
    putValue(SMALL_ICON, loadIcon(iName));
    putValue(SHORT_DESCRIPTION, iDescription);
  }



  public void actionPerformed(ActionEvent iEvt) {
  }



  private Icon loadIcon(String iName) {
    URL url = ClassLoader.getSystemResource(getClass().getPackage().getName().replace('.', '/') + "/" + iName + "Icon.gif");
    return new ImageIcon(url);
  }
}
