/*
 * Keeps a toolbar button's icon in step with one of the PixelEditor's two drawing colours and lets
 * the user change that colour. The constructor picks which colour and draws the first swatch.
 * actionPerformed opens a modal chooser whose OK listener passes the choice to setColor, which
 * writes it to the editor and redraws the swatch through update. getColor reads the colour from
 * the editor on every call, so the action keeps no copy of its own and the editor stays the one
 * place the colour lives.
 */
package wood.keith.opentools.gifeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;

/**
 * The foreground or background colour button. Its icon is a swatch of the editor's colour, and a
 * click opens a colour chooser, with the Transparent panel, to change it.
 */
public class ColorAction extends AbstractAction
{
    /** The side of the swatch in pixels */
    private static final int SWATCH_SIZE = 16;

    /** The editor whose colour this is */
    private PixelEditor editor;

    /** True for the foreground colour, false for the background colour */
    private boolean foreground;

    /**
     * Returns a new ColorAction for one of the editor's colours.
     *
     * @param     iEditor the editor whose colour this is
     * @param     iForeground true for the foreground colour, false for the background
     */
    public ColorAction(PixelEditor iEditor, boolean iForeground)
    {
        editor = iEditor;
        foreground = iForeground;
        // The description becomes the button's tool tip and, in actionPerformed, the chooser's
        // title; the tests find the button by this text.
        putValue(SHORT_DESCRIPTION, iForeground ? "Foreground colour" : "Background colour");
        // Must come after both fields are set, because update reads the colour back through
        // getColor; calling it here gives the button a swatch before it is first shown.
        update(iEditor);
    }

    /**
     * Opens a modal colour chooser at the current colour. OK sets the chosen colour; after
     * "Make Transparent" that is PixelEditor.TRANSPARENT itself.
     */
    public void actionPerformed(ActionEvent iEvt)
    {
        // A new chooser is made on every click, starting at the current colour, and the extra
        // TransparentChooser panel is appended after the standard panels.
        final JColorChooser chooser = new JColorChooser(getColor());
        chooser.addChooserPanel(new TransparentChooser());
        // Modal, so setVisible blocks until the dialog closes. The cancel listener is null, so
        // Cancel or the close button leaves the colour unchanged. The event source must be a
        // Component, such as the toolbar button, or the cast throws ClassCastException.
        JColorChooser.createDialog((Component)iEvt.getSource(),
                                   (String)getValue(SHORT_DESCRIPTION),
                                   true,
                                   chooser,
                                   new ActionListener()
                                   {
                                       public void actionPerformed(ActionEvent e)
                                       {
                                           // Runs only for OK, so the editor's colour is set at
                                           // most once per dialog.
                                           setColor(chooser.getColor());
                                       }
                                   },
                                   null).setVisible(true);
    }

    /**
     * Returns the editor's foreground or background colour.
     */
    public Color getColor()
    {
        return foreground ? editor.getFGColor() : editor.getBGColor();
    }

    /**
     * Sets the editor's foreground or background colour and shows it in the swatch.
     */
    public void setColor(Color iColor)
    {
        if (foreground)
        {
            editor.setFGColor(iColor);
        }
        else
        {
            editor.setBGColor(iColor);
        }
        // Must follow the editor update, since update reads the new colour back through getColor.
        update(editor);
    }

    /**
     * Shows the colour in the swatch, the transparent colour in the editor's marker colour.
     *
     * @param iEditor the editor whose colour changed, this action's own
     */
    public void update(PixelEditor iEditor)
    {
        Color color = getColor();
        // TYPE_INT_RGB has no alpha channel, so the swatch is always opaque, whatever the colour's
        // alpha.
        BufferedImage swatch =
            new BufferedImage(SWATCH_SIZE, SWATCH_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics g = swatch.getGraphics();
        // The test is by reference: only the PixelEditor.TRANSPARENT object itself is painted in
        // the marker colour, and another Color with equal components is painted as it is.
        g.setColor((color == PixelEditor.TRANSPARENT) ? PixelEditor.TRANSPARENT_SHOW : color);
        g.fillRect(0, 0, SWATCH_SIZE, SWATCH_SIZE);
        g.setColor(Color.black);
        // drawRect covers width + 1 pixels, so the size minus 1 puts the one-pixel border on rows
        // and columns 0 and 15 of the 16-pixel swatch.
        g.drawRect(0, 0, SWATCH_SIZE - 1, SWATCH_SIZE - 1);
        // A new icon each time, so the buttons hear of the change.
        putValue(SMALL_ICON, new ImageIcon(swatch));
    }
}
