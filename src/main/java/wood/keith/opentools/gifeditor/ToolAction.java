package wood.keith.opentools.gifeditor;

import com.borland.primetime.actions.StateAction;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Represents a drawing tool action in the editor.  Simply sets the editor's
 * draw tool.
 */
public class ToolAction extends StateAction
{
    /** The tool's custom mouse cursor */
    private Cursor cursor;

    /** The editor component to set the tool on */
    private PixelEditor editor = null;

    /** The name of the tool(i.e. "Freehand", "Rectangle", etc.). */
    private String toolName = null;

    /**
     * Returns a new ToolAction with specified settings.
     *
     * @param     editor the tool's editor
     * @param     name its name
     * @param     hotSpot the location of the cursor's hotspot
     * @param     tip the tool's tool tip text
     */
    public ToolAction(PixelEditor editor,
                      String name,
                      Point hotSpot,
                      String tip)
    {
        super(tip);

        this.editor = editor;
        this.toolName = name;

        // Besides returning the icon, loadIcon sets the cursor field, which setState later hands
        // to the editor.
        setSmallIcon(loadIcon(name, hotSpot));
        setGrouped(true);
    }

    /**
     * Returns true if toolName is set as the editor's draw tool.
     */
    public boolean getState(Object target)
    {
        // State is read from the editor's current tool name rather than stored here, so the
        // editor's tool name must never be null.
        return editor.getToolName().equals(toolName);
    }

    /**
     * Getter accessor for the toolName parameter used to construct
     * this.
     */
    public String getToolName()
    {
        return toolName;
    }

    /**
     * Loads the standard tool icon and custom cursor.  The cursor is
     * optional; the system default cursor is used if it is missing.
     */
    private Icon loadIcon(String name, Point hotspot)
    {
        try
        {
            // A package "wood.keith.opentools.gifeditor" and the name "Freehand" give the resource
            // "wood/keith/opentools/gifeditor/FreehandCursor.gif". A missing file gives a null
            // URL, and the catch below relies on that surfacing as a NullPointerException.
            URL cursorURL =
                ClassLoader.getSystemResource(
                    this.getClass().getPackage().getName().replace('.', '/') +
                    "/" + name + "Cursor.gif" );

            cursor =
                Toolkit.getDefaultToolkit().createCustomCursor(
                    (new ImageIcon(cursorURL)).getImage(),
                    hotspot,
                    name);
        }
        catch(NullPointerException e) {
            // Use system default cursor
            cursor = Cursor.getDefaultCursor();
        }

        URL iconURL =
            ClassLoader.getSystemResource(
                this.getClass().getPackage().getName().replace('.', '/') +
                "/" + name + "Icon.gif" );

        return new ImageIcon(iconURL);
    }

	/**
	 * Sets the tool to this action's tool and updates state.
	 *
	 * @param toggleOn true to set this action's tool
	 */
	public void setState(Object target, boolean toggleOn)
	{
		// Turning a tool off changes nothing in the editor; only selecting one sets its name and
		// cursor together.
		if(toggleOn)
		{
			editor.setToolName(toolName);

            editor.setCursor(cursor);
		}

		// Runs in both cases so the shown state follows the editor's current tool.
		update(target);
	}
}
