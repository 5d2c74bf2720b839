/*
 * Stand-in for the editor's toolbar window: a frame whose command buttons stand in one column
 * (GridLayout), and a handler that disposes it when it is closed. The two constructor flags are
 * accepted and not used.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CodeToolbarFrame extends Frame
{
    public CodeToolbarFrame(boolean first, boolean second)
    {
        setLayout(new GridLayout(0, 1));
    }

    public void addButton(CodeCommandButton button)
    {
        add(button);
    }

    public static class WindowEventHandler extends WindowAdapter
    {
        private final CodeToolbarFrame frame;

        public WindowEventHandler(CodeToolbarFrame frame)
        {
            this.frame = frame;
        }

        public void windowClosing(WindowEvent e)
        {
            frame.dispose();
        }
    }
}
