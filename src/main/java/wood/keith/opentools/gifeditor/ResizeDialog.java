/*
 * Builds a two-by-two panel of labels and spinners, shows it with JOptionPane.showConfirmDialog,
 * and keeps the spinners so the caller can read the answer after the constructor returns. The
 * constructor blocks until the modal dialog closes, so a caller checks isCancelled first and then
 * reads getWidth and getHeight. The spinners keep their values either way, so after Cancel they
 * still give the sizes last shown. With no parent given, the dialog has no owner window.
 */
package wood.keith.opentools.gifeditor;

import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks for a new image size in a modal dialog, shown by the constructor. It is not a Swing
 * component, so getWidth and getHeight give the answer.
 */
public class ResizeDialog
{
    /** True when the dialog was closed without OK */
    private boolean cancelled;

    /** The new height, a whole number of at least 1 */
    private JSpinner heightSpinner;

    /** The new width, a whole number of at least 1 */
    private JSpinner widthSpinner;

    /**
     * Shows the dialog and returns when it is closed.
     *
     * @param     iWidth the width to start from
     * @param     iHeight the height to start from
     */
    public ResizeDialog(int iWidth, int iHeight)
    {
        // The model allows values from 1 to Integer.MAX_VALUE; a starting value outside that range
        // makes SpinnerNumberModel throw IllegalArgumentException, so both starting sizes must be
        // at least 1.
        widthSpinner = new JSpinner(new SpinnerNumberModel(iWidth, 1, Integer.MAX_VALUE, 1));
        heightSpinner = new JSpinner(new SpinnerNumberModel(iHeight, 1, Integer.MAX_VALUE, 1));

        JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
        panel.add(new JLabel("Width"));
        panel.add(widthSpinner);
        panel.add(new JLabel("Height"));
        panel.add(heightSpinner);

        // Any result other than OK counts as cancelled, including CLOSED_OPTION from the window's
        // close button.
        cancelled = JOptionPane.showConfirmDialog(null, panel, "Resize image",
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION;
        // Runs after the dialog has closed, whatever closed it. The width is committed first, so a
        // width that cannot be parsed throws before the height is committed.
        try
        {
            // Takes a number still being typed; one that is not valid leaves the last valid value.
            widthSpinner.commitEdit();
            heightSpinner.commitEdit();
        }
        catch(ParseException e) {
        }
    }

    public int getHeight()
    {
        // The model was built from int values, so getValue returns an Integer and the cast holds.
        return ((Integer)heightSpinner.getValue()).intValue();
    }

    public int getWidth()
    {
        return ((Integer)widthSpinner.getValue()).intValue();
    }

    /**
     * Returns true when Cancel or the window's close button closed the dialog.
     */
    public boolean isCancelled()
    {
        return cancelled;
    }
}
