/*
 * Builds a Swing panel that wraps a PixelEditor in a scroll pane, with two toolbars stacked above
 * it. The operations toolbar holds rotate, flip, one-pixel move, zoom, save, reset, resize and
 * help actions. The drawing-tools toolbar holds mutually exclusive tool toggles plus foreground,
 * swap and background colour buttons. Each image operation reads the editor's image, transforms it
 * through a shared ImageOps, and sets the result back on the editor. The panel listens to the
 * editor's property changes to update the status hint, the colour buttons, the enabled states and
 * the selected tool. The editor and the field actions must exist before jbInit builds the
 * toolbars, and the node is loaded only after that.
 */
package wood.keith.opentools.gifeditor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.StatusView;
import com.borland.primetime.node.ImageFileNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Container for all editor components.<p>
 *
 * Listens to the pixel editor's property changes to update the
 * toolbars and the status bar.
 */

public class GIFEditor extends JPanel implements ActionConstants,DrawConstants,PropertyChangeListener,SwingConstants
{
	/**
	 * Applied as both preferred and maximum size, so toolbar buttons stay 23x23 instead of
	 * stretching.
	 */
	private static final Dimension BUTTON_SIZE=new Dimension(23,23);
	/**
	 * Initial cell size handed to PixelEditor; the zoom actions double or halve it from here.
	 */
	private static final int CELL_SIZE=16;
	
	/**
	 * Read directly by SwapColorsAction, and null until jbInit creates it.
	 */
	private ColorAction backgroundAction;

	private BorderLayout  borderLayout =new BorderLayout();
	private ButtonGroup   colorsGroup;
	private PixelEditor   editor;
	private JScrollPane   editorScroll;
	private ColorAction   foregroundAction;
	private Action        helpAction;
	/**
	 * Package-private and final so the anonymous operation actions built in jbInit can share one
	 * instance.
	 */
	final ImageOps        imageOps;
	private JToolBar      operationsToolbar;
	private Action        resetAction;
	private Action        saveAction;
	private StatusView    status;
	private JPanel        toolbarPanel=new JPanel();
	private ButtonGroup   toolsGroup;
	private JToolBar      toolsToolbar;
	private VerticalFlowLayout verticalFlowLayout=new VerticalFlowLayout();

	private Action        zoomInAction;
	private Action        zoomOutAction;


	/**
	 * Constructs the editor for an image node.
	 */
	public GIFEditor(ImageFileNode node)
	{
	    operationsToolbar=new JToolBar();
        toolsToolbar=new JToolBar();
        editorScroll=new JScrollPane();
        editor=new PixelEditor(null,CELL_SIZE);
        imageOps=new ImageOps();
        // Taken from whichever IDE browser is active when the panel is built; propertyChange
        // writes coordinate hints to it.
        status   =Browser.getActiveBrowser().getStatusView();
                toolsGroup=new ButtonGroup();
        colorsGroup=new ButtonGroup();
        // Reset and save are kept as fields because propertyChange enables them from the editor's
        // modified flag.
        resetAction=new OperationAction(editor,RESET_FILE,"Reset image")
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            editor.resetNode();
                        }
                    };
        saveAction=new OperationAction(editor,SAVE_FILE,"Save image")
                   {
                       public void actionPerformed(ActionEvent e)
                       {
                           editor.saveNode();
                       }
                   };

   
        zoomInAction=new OperationAction(editor,ZOOM_IN,"Zoom in")
                     {
                         public void actionPerformed(ActionEvent e)
                         {
                             // Doubles the cell size, e.g. 16 becomes 32.
                             editor.setCellSize(2 * editor.getCellSize());
                         }
                     };
        zoomOutAction=new OperationAction(editor,ZOOM_OUT,"Zoom out")
                      {
                          public void actionPerformed(ActionEvent e)
                          {
                              // Integer division halves the size, e.g. 16 becomes 8 and 3 becomes
                              // 1.
                              editor.setCellSize(editor.getCellSize()/2);
                          }
                      };
               
        helpAction=new OperationAction(editor,HELP,"Help")
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            // getClass() is this anonymous class, which is in the same package, so
                            // the topic path becomes wood/keith/opentools/gifeditor/GIFEditor.html
                            // inside GIFEditorDoc.jar.
                            HelpManager.showHelp(new ZipHelpTopic(new ZipHelpBook("GIFEditorDoc.jar"),getClass().getPackage().getName().replace('.','/')+"/GIFEditor.html"));
                        }	
                    };

		// jbInit creates the colour actions; propertyChange dereferences them on colour events.
		foregroundAction=null;
		backgroundAction=null;
		try {
            // Building the toolbars first registers this panel as the editor's listener, so events
            // raised while setNode loads the image find every action in place.
            jbInit();
            editor.setNode(node);
		}
		catch(Exception ex)
		{
			// The exception is only printed, so the panel can be left partly built with no node
			// loaded.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Registers the listener on the editor rather than on this panel, so callers receive the
	 * editor's named property events.
	 */
	public synchronized void addPropertyChangeListener(String name,PropertyChangeListener listener)
	{
		editor.addPropertyChangeListener(name,listener);
	}

	/**
	 * Exists just to make jbInit() smaller.
	 *
	 * @param tb      the toolbar the button goes in
	 * @param group   the group the button is part of
	 * @param action  the behaviour of the button
	 */
	private void addToggleButton(JToolBar tb,ButtonGroup group,Action action)
	{
	        JToggleButton button=new JToggleButton(action);
			button.setPreferredSize(BUTTON_SIZE);
			button.setMaximumSize(BUTTON_SIZE);
			// The first button added to a group starts selected; in jbInit that is the HAND tool.
			button.setSelected(group.getButtonCount()==0);
			group.add(button);
			tb.add(button);
	}

	/**
	 * Enables or disables the action of each button on the toolbar.
	 */
	private void enableToolbarButtons(JToolBar tb,boolean value)
	{
	        // Separators fail the instanceof test and are skipped. Disabling the button's Action
	        // disables every component that shares that action.
	        for (int i=0;i < tb.getComponentCount();i++)
			{
				if (tb.getComponent(i) instanceof AbstractButton)
				{
					((AbstractButton)tb.getComponent(i)).getAction().setEnabled(value);
				}
	       }
	}

	private void jbInit() throws Exception 
	{
		this.setLayout(borderLayout);
		    toolbarPanel.setLayout(verticalFlowLayout);
		        verticalFlowLayout.setHgap(0);
		        verticalFlowLayout.setVgap(0);
		    operationsToolbar.setName("Image operations");
	    	toolsToolbar.setName("Drawing tools");

		this.add(editorScroll,BorderLayout.CENTER);
		this.add(toolbarPanel,BorderLayout.NORTH);
		    toolbarPanel.add(operationsToolbar,null);
		    toolbarPanel.add(toolsToolbar,null);
		        // The editor sits in the scroll pane's viewport, so large cell sizes scroll rather
		        // than clip.
		        editorScroll.getViewport().add(editor,null);
		        // Listens to every editor property; propertyChange sorts the events by name.
		        editor.addPropertyChangeListener(this);
		      
		        // LEFT, RIGHT, VERTICAL and HORIZONTAL come from SwingConstants, which this class
		        // implements. Each operation replaces the editor's image with ImageOps' result.
		        operationsToolbar.add(new OperationAction(editor,ROTATE_LEFT,"Rotate anticlockwise")
		                            {
		                              	public void actionPerformed(ActionEvent e)
		                              	{
		                                    editor.setImage(imageOps.rotateImage(editor.getImage(),LEFT));
		                              	}
		                            });
		        operationsToolbar.add(new OperationAction(editor,ROTATE_RIGHT,"Rotate clockwise")
		                            {
		                              public void actionPerformed(ActionEvent e)
		                              {
		                                    editor.setImage(imageOps.rotateImage(editor.getImage(),RIGHT));
		                              }
		                            });
		        operationsToolbar.add(new OperationAction(editor,FLIP_VERT,"Flip vertically")
		                            {
		                              public void actionPerformed(ActionEvent e)
		                              {
		                                    editor.setImage(imageOps.flipImage(editor.getImage(),VERTICAL));
		                              }
		                            });
		        operationsToolbar.add(new OperationAction(editor,FLIP_HORZ,"Flip horizontally")
		                            {
		                              public void actionPerformed(ActionEvent e)
		                              {
		                                    editor.setImage(imageOps.flipImage(editor.getImage(),HORIZONTAL));
		                              }
		                            });
		        operationsToolbar.addSeparator();
		        // Move offsets are (dx,dy) in pixels
		        operationsToolbar.add(new OperationAction(editor,MOVE_NORTH_WEST,"Move up and left")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      // For example, (-1,-1) shifts the image one pixel left
	                                      // and one pixel up.
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),-1,-1));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_NORTH,"Move up")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),0,-1));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_NORTH_EAST,"Move up and right")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),1,-1));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_WEST,"Move left")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),-1,0));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_EAST,"Move right")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),1,0));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_SOUTH_WEST,"Move down and left")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),-1,1));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_SOUTH,"Move down")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),0,1));
	                                }
	                              });
		        operationsToolbar.add(new OperationAction(editor,MOVE_SOUTH_EAST,"Move down and right")
	                              {
	                                public void actionPerformed(ActionEvent e)
	                                {
	                                      editor.setImage(imageOps.moveImage(editor.getImage(),1,1));
	                                }
	                              });
		        operationsToolbar.addSeparator();
		        
		        operationsToolbar.add(zoomInAction);
		        operationsToolbar.add(zoomOutAction);
		        operationsToolbar.addSeparator();
		        
		        operationsToolbar.add(saveAction);
		        operationsToolbar.add(resetAction);
		        operationsToolbar.add(new OperationAction(editor,RESIZE,"Resize image")
		                            {
		                                public void actionPerformed(ActionEvent e)
		                                {
		                                    // The dialog is seeded with the editor's current image
		                                    // width and height, read from its image field.
		                                    ResizeDialog resize=new ResizeDialog(editor.image.getWidth(),
		                                    									 editor.image.getHeight());
		                                    // The chosen size is applied only when the dialog was
		                                    // not cancelled.
		                                    if (!resize.isCancelled())
		                                    	editor.resizeImage(resize.getWidth(),resize.getHeight());
		                                }
		                            });
		        operationsToolbar.addSeparator();
		        operationsToolbar.add(helpAction);
		        // Each tool action gets its tool name, a Point and a tooltip. HAND is added first,
		        // so it starts selected.
		        addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,HAND,new Point(8,8),"Move"));
					addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,CUT,new Point(2,2),"Cut"));
					addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,COPY,new Point(2,2),"Copy"));
					addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,PASTE,new Point(2,2),"Paste"));
					    toolsToolbar.addSeparator();
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,PENCIL,new Point(4,15),"Draw"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,DROPPER,new Point(0,15),"Pickup colour"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,PAINT,new Point(13,14),"Fill"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,LINE,new Point(0,0),"Line"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,OVAL,new Point(0,0),"Oval"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,RECT,new Point(0,0),"Rectangle"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,ROUND_RECT,new Point(0,0),"Rounded rectangle"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,FILL_OVAL,new Point(0,0),"Filled oval"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,FILL_RECT,new Point(0,0),"Filled rectangle"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,FILL_ROUND_RECT,new Point(0,0),"Filled rounded rectangle"));
				addToggleButton(toolsToolbar,toolsGroup,new ToolAction(editor,TRANSPOSE,new Point(0,0),"Transpose colours"));
				   toolsToolbar.addSeparator();
				        
		        JButton button;
		        // The colour buttons are plain JButtons outside toolsGroup, placed as foreground,
		        // swap, background. SwapColorsAction relies on both colour fields being set.
		        foregroundAction=new ColorAction(editor,true);
		        	button=new JButton(foregroundAction);
		        	button.setPreferredSize(BUTTON_SIZE);
		        	button.setMaximumSize(BUTTON_SIZE);
		        	toolsToolbar.add(button);
		        button=new JButton(new SwapColorsAction(this));
	        	button.setPreferredSize(BUTTON_SIZE);
	        	button.setMaximumSize(BUTTON_SIZE);
	        	toolsToolbar.add(button);

	        	backgroundAction=new ColorAction(editor,false);
		        	button=new JButton(backgroundAction);
		        	button.setPreferredSize(BUTTON_SIZE);
		        	button.setMaximumSize(BUTTON_SIZE);
		        	toolsToolbar.add(button);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
       // Shows the editor's coordinates in the status bar, e.g. Point(3,5) gives "GIF Editor 3,5".
       if   (e.getPropertyName().equals(PixelEditor.COORDS_PROP))
       {
		   Point p=(Point)e.getNewValue();
           status.setHintText("GIF Editor "+p.x+","+p.y);
       }
		else if (e.getPropertyName().equals(PixelEditor.COLOR_PROP))
		{
		    // Both colour buttons re-read their colours from the editor.
		    foregroundAction.update(editor);
		    backgroundAction.update(editor);
		}
        else if (e.getPropertyName().equals(PixelEditor.IMAGE_PROP))
		{
			// Operations are bulk-disabled for read-only images, then the calls below override it:
			// zoom and help stay usable, while save and reset follow only the modified flag.
			// Reordering these steps would change which buttons end up enabled.
			enableToolbarButtons(operationsToolbar,!editor.isReadOnly());

         	zoomInAction.setEnabled(true);
			zoomOutAction.setEnabled(true);
			saveAction.setEnabled(editor.isModified());
			resetAction.setEnabled(editor.isModified());
			helpAction.setEnabled(true);

			// This also disables the colour and swap buttons, since they are AbstractButtons on
			// the same toolbar.
			enableToolbarButtons(toolsToolbar,!editor.isReadOnly());
		}
		else if (e.getPropertyName().equals(PixelEditor.TOOL_PROP))
		{
            // The casts hold because addToggleButton put only JToggleButtons built on ToolActions
            // into toolsGroup. Only the first button whose tool name matches is selected; with no
            // match the selection is left unchanged.
            for (Enumeration enumeration=toolsGroup.getElements();enumeration.hasMoreElements();)
	        {
	            JToggleButton button=(JToggleButton)enumeration.nextElement();
	            ToolAction action=(ToolAction)button.getAction();

	            if   (action.getToolName().equals(e.getNewValue()))
	            {
	            	toolsGroup.setSelected(button.getModel(),true);
					action.setState(editor,true);
	            	button.repaint();
	                break;
	            }
	        }
		}
	}
	
	/**
	 * Static nested class that holds the panel explicitly and reaches its private colour-action
	 * fields.
	 */
	static class SwapColorsAction extends AbstractAction 
	{
	    private final GIFEditor gifEditor;
		public SwapColorsAction(GIFEditor gifEditor) 
		{
			super("");
		    this.gifEditor=gifEditor;
			// The icon is loaded through the system class loader from a path inside this package.
			putValue(SMALL_ICON, new ImageIcon(ClassLoader.getSystemResource("wood/keith/opentools/gifeditor/SwapColorsIcon.gif")));
			putValue(SHORT_DESCRIPTION, "Swap background/foreground");
		}
		public void actionPerformed(ActionEvent e) 
		{
			// The old background is held so the two colours trade places, e.g. a black foreground
			// on white becomes white on black.
			Color temp=gifEditor.backgroundAction.getColor();
	    	gifEditor.backgroundAction.setColor(gifEditor.foregroundAction.getColor());
	    	gifEditor.foregroundAction.setColor(temp);
		}
	}
}
