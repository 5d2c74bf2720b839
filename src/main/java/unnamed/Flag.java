package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Frame that picks one of two flagging modes. The checkbox group keeps exactly one choice
 * selected, and marking by date is the starting choice.
 */
class Flag extends Frame
    implements ActionListener {

    GridBagConstraints gbc = new GridBagConstraints();   //layout specifications
    Button ok     = new Button ("OK");
    Button cancel = new Button ("Exit");
    Panel Buttons  = new Panel();
    Panel Checkbox1  = new Panel();
    Panel Checkbox2  = new Panel();
    CheckboxGroup g  = new CheckboxGroup();
    Checkbox cb1     = new Checkbox("Mark lines by date",g,true);
    Checkbox cb2     = new Checkbox("Mark lines as they change",g,false);

    public Flag() {
        super();
        setResizable(false);
        setLayout(new GridBagLayout());
        setTitle("RPGFlag-mark project name");
        setBackground(Color.lightGray);
        addWindowListener(new WL(this));
        ok.addActionListener(this);
        cancel.addActionListener(this);
        // The layout is one column: each checkbox panel, then the button row, each in the next
        // grid row. The rows are left-aligned, except the button row, which is centered.
        gbc.gridx=0;                     //set up the grid
        gbc.gridy=0;
        gbc.anchor = gbc.WEST;
        Checkbox1.add(cb1);
        add(Checkbox1,gbc);
        gbc.gridy++;
        Checkbox2.add(cb2);
        add(Checkbox2,gbc);
        gbc.gridy++;
        // Blank labels pad the space before, between and after the two buttons.
        Buttons.add(new Label(""));
        Buttons.add(cancel);
        Buttons.add(new Label("                   "));
        Buttons.add(ok);
        Buttons.add(new Label("             "));
        gbc.anchor = gbc.CENTER;
        add(Buttons,gbc);
        pack();                          //pack up the frame
        show();                          //make the frame visible
        toFront();                       //bring frame to front
    }

    //--------------------------------------------
    //public methods
    //--------------------------------------------
    public void actionPerformed(ActionEvent e) {
        // OK only sends this frame behind others and keeps it open. Only Exit or closing the
        // window disposes it.
        if     (e.getSource() == ok)
            {    if (cb1.getState())     //if check box1 then flag by dates
                {RPGFlagAuto.resetParser();
                RPGFlagAuto.resetOpenline();
                toBack();
                RPGFlagNow.lpexEntry("");}   //else flag by lines as they change
            else
                {toBack();
                RPGFlagAuto.lpexEntry("");}
            }
        else if(e.getSource() == cancel)
            {RPGFlagAuto.resetParser();        //reset flag settings
            RPGFlagAuto.resetOpenline();       //reset flag settings
            RPGFlag.actWindow = null;        //show no active automatic flag window
            dispose();}
        toBack();
    }


    //--------------------------------------------
    //WL - window closing event handler
    //--------------------------------------------
    static class WL extends WindowAdapter {
        private final Flag owner;

        WL(Flag aflagwindow) {
            owner = aflagwindow;
        }

        /**
         * Closing the window does the same reset as Exit, so both leave the same state.
         */
        public void windowClosing(WindowEvent e) {
            RPGFlagAuto.resetParser();            //reset flag settings
            RPGFlagAuto.resetOpenline();          //reset flag settings
            RPGFlag.actWindow = null;           //no more active automatic flag window
            owner.dispose();
        }
    }
}
