package unnamed;

import java.awt.Frame;

/**
 *  This interface defines the callbacks of a prompt frame.
 *  The callbacks are directed to the class that implements this interface.
 **/

public interface LpexListener
{
    /* Pressed CANCEL button on the prompt frame.
     * @param f the frame
     */
    public void frameCancelled( Frame f );
    /* Pressed OK button on the prompt frame.
     * @param f the frame
     */
    public void frameOKPressed( Frame f);
}
