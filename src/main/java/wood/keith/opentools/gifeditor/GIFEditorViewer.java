/*
 * Plugs an image-editing viewer into the host IDE. initOpenTool registers a factory that creates a
 * GIFEditorViewer for each context whose node is an ImageFileNode. The viewer builds a GIFEditor
 * as its main component and wraps that editor in a GIFEditorStructure for its structure pane. Its
 * tab gets a fixed title, description and icon.
 */
package wood.keith.opentools.gifeditor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.NodeViewerFactory;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class GIFEditorViewer extends AbstractNodeViewer {

    // Constants *****************************************************************

    private static final String TAB_DESC = "GIF Editor";
    /**
     * Loaded once when the class initialises, through the system class loader, so the icon file
     * must sit in the classpath under this package's path.
     */
    private static final Icon TAB_ICON =
        new ImageIcon(ClassLoader.getSystemResource("wood/keith/opentools/gifeditor/PencilIcon.gif"));
    private static final String TAB_TITLE = "Design";



    // Constructors **************************************************************

    public GIFEditorViewer(Context iContext) {
        super(iContext);
    }



    // OpenTool entry point ******************************************************

    /**
     * Called by the host for the class named under OpenTools-UI in the jar's manifest: registers a
     * factory that opens image file nodes in this viewer.
     */
    public static void initOpenTool(byte iMajorVersion, byte iMinorVersion) {
        Browser.registerNodeViewerFactory(new NodeViewerFactory() {
            public AbstractNodeViewer createNodeViewer(Context iContext) {
                // Returning null means this factory offers no viewer for the node, so only image
                // file nodes get the editor.
                return (iContext.getNode() instanceof ImageFileNode) ? new GIFEditorViewer(iContext) : null;
            }
        });
    }



// Overrideable methods ********************************************************

    public JComponent createStructureComponent() {
        // The cast holds because createViewerComponent always returns a GIFEditor.
        return new GIFEditorStructure((GIFEditor)getViewerComponent());
    }

    public JComponent createViewerComponent() {
        return new GIFEditor((ImageFileNode)getContext().getNode());
    }

    public String getViewerDescription() {
        return TAB_DESC;
    }

    public Icon getViewerIcon() {
        return TAB_ICON;
    }

    public String getViewerTitle() {
        return TAB_TITLE;
    }

}
