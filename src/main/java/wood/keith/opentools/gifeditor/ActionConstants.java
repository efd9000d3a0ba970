package wood.keith.opentools.gifeditor;

/**
 * Immutable action names used by the editor's operations. final
 * and public has no effect within an interface, and static is implied by the nature
 * of an interface; they are only added for documentation purposes
 */
public interface ActionConstants 
{
	/**
	 * Each move name is paired in GIFEditor with a one-pixel offset (dx,dy). Y grows downward, so
	 * MOVE_NORTH_WEST moves by (-1,-1) and MOVE_SOUTH_EAST moves by (1,1).
	 */
	public static final  String MOVE_NORTH_WEST	="MoveNorthWest"; 
	public static final  String MOVE_NORTH			="MoveNorth"; 
	public static final  String MOVE_NORTH_EAST		="MoveNorthEast"; 
	public static final  String MOVE_WEST				="MoveWest"; 
	public static final  String MOVE_EAST				="MoveEast"; 
	public static final  String MOVE_SOUTH_WEST		="MoveSouthWest"; 
	public static final  String MOVE_SOUTH				="MoveSouth"; 
	public static final  String MOVE_SOUTH_EAST		="MoveSouthEast"; 

	/**
	 * RESET_FILE and SAVE_FILE back buttons that GIFEditor enables only while the image is
	 * modified.
	 */
	public static final  String RESET_FILE			="ResetFile"; 
	public static final  String SAVE_FILE				="SaveFile"; 
	public static final  String NEW_FILE				="NewFile"; 
	public static final  String SAVE_AS_FILE			="SaveAsFile"; 
	public static final  String OPEN_FILE				="OpenFile"; 

	public static final  String ZOOM_IN				="ZoomIn"; 
	public static final  String ZOOM_OUT				="ZoomOut"; 

	public static final  String ROTATE_LEFT			="RotateLeft"; 
	public static final  String ROTATE_RIGHT			="RotateRight"; 
	public static final  String FLIP_VERT				="FlipVert"; 
	public static final  String FLIP_HORZ				="FlipHorz"; 

	public static final  String RESIZE					="Resize"; 

	public static final  String HELP					="Help"; 
}
