/*
 * Adds a "Transparent" tab to a Swing color chooser whose single button sets the chooser's
 * selected color to PixelEditor.TRANSPARENT; the panel shows no icons and has nothing to refresh.
 */
package wood.keith.opentools.gifeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * Custom color chooser that only allows user to specify transparent
 */
class TransparentChooser extends AbstractColorChooserPanel
{
    /** Button to make selected color transparent */
    private JButton transparentButton =
        new JButton("Make Transparent");

    /**
     * Builds component
     */
    protected void buildChooser()
    {
        // The superclass calls buildChooser when the panel is installed in a chooser, so the
        // selection model used below is in place by then.
        add(transparentButton);

        transparentButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Writes to the chooser's shared selection model, so the other panels and
                    // listeners see the change.
                    getColorSelectionModel().setSelectedColor(
                        PixelEditor.TRANSPARENT);
                }
            });
    }

    /**
     * @see javax.swing.colorchooser.AbstractColorChooserPanel#getDisplayName()
     */
    public String getDisplayName()
    {
        return "Transparent";
    }

    /**
     * @see javax.swing.colorchooser.AbstractColorChooserPanel#getLargeDisplayIcon()
     */
    public Icon getLargeDisplayIcon()
    {
        return null;
    }

    /**
     * @see javax.swing.colorchooser.AbstractColorChooserPanel#getSmallDisplayIcon()
     */
    public Icon getSmallDisplayIcon()
    {
        return null;
    }

    /**
     * Left empty because the panel displays no current color that would need refreshing.
     */
    public void updateChooser()
    {
    }
}
