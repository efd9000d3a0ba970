/*
 * Shows the image being edited in a label and replaces the label's icon each time an "Image"
 * property change arrives. The label keeps no image of its own: the icon is rebuilt from each
 * event's new value, and a null value clears it.
 */
package wood.keith.opentools.gifeditor;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The structure pane: the edited image at its actual size, following every change.
 */
public class GIFEditorStructure extends JLabel implements PropertyChangeListener {

    // Constructors **************************************************************

    /**
     * Listens to the editor's "Image" property, which sends the current image at once.
     */
    public GIFEditorStructure(GIFEditor iEditor) {
        // The default vertical alignment is centre; TOP keeps a small image at the top of a tall
        // pane.
        setVerticalAlignment(TOP);
        iEditor.addPropertyChangeListener(PixelEditor.IMAGE_PROP, this);
    }



// PropertyChangeListener implementation ***************************************

    public void propertyChange(PropertyChangeEvent iEvt) {
        Image image = (Image)iEvt.getNewValue();
        setIcon((image == null) ? null : new ImageIcon(image));
    }
}
