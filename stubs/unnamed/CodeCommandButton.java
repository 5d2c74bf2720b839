/*
 * Stand-in for the editor's toolbar button: a button that sends its command to the editor when it
 * is pressed. The shortcut flag is accepted and not used.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CodeCommandButton extends Button implements ActionListener
{
    private final String command;

    public CodeCommandButton(String label, String command, boolean shortcut)
    {
        super(label);
        this.command = command;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        LpexCommand.lpexCommand(command);
    }
}
