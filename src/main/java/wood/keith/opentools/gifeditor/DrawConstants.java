/*
 * String names of the editor's drawing tools, grouped as action, rendering and shape tools.
 * GIFEditor implements this interface so it can use the names unqualified: it passes them to
 * ToolAction, and propertyChange matches them against a tool-change event's new value to pick the
 * toolbar button to select.
 */
package wood.keith.opentools.gifeditor;

/**
 * @see ActionConstants
 */
public interface DrawConstants 
{
	public static final String NONE           = "None";
	
	// Draw action tools
	public static final String COPY      = "Copy";
	public static final String CUT       = "Cut";
	public static final String PASTE     = "Paste";
	public static final String HAND      = "Hand";

	// Draw rendering tools
	public static final String PAINT     = "Paint";
	public static final String DROPPER   = "Dropper"; 
	public static final String PENCIL    = "Pencil";

	// Shape tools
	public static final String LINE           = "Line";
	public static final String OVAL           = "Oval";
	public static final String RECT           = "Rect";
	public static final String ROUND_RECT     = "RoundRect";
	
	public static final String FILL_OVAL      = "FillOval";
	public static final String FILL_RECT      = "FillRect";
	public static final String FILL_ROUND_RECT= "FillRoundRect";

	public static final String TRANSPOSE      = "Transpose";
}
