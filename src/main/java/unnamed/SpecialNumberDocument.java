package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class SpecialNumberDocument extends PlainDocument {

 //--------------------------------------------------------------
 /** Override to ensure that the new string is valid for the document.
  *  @param offset the offset within the text where to insert    
  *  @param string the string to insert
  *  @param attr the attributes of the inserted text
  *  @throws BadLocationException is thrown if the offset is invalid
  */
 public void insertString(int offset, 
                          String string, 
                          AttributeSet attr)
     throws BadLocationException {
        
    // insert the string just as if it is an integer

		StringBuffer sb = new StringBuffer(getText(0,getLength()));
		// The whole text is checked as it would read after the insert, not just the new piece. For
		// example, "7" typed after "6553" gives 65537 and is refused. Overflow, signs that make
		// the value non-positive, and empty text are all dropped without any error.
		sb.insert(offset, string);
		
		
		try {
			int val=Integer.parseInt(sb.toString());
			if (val < 1 || val > 65535)  // Disallow zero port number
				throw new NumberFormatException("number is out of range 1-65535");
			
			// Insert the string into the document
			super.insertString(offset, string, attr);
		} catch(NumberFormatException e) {
			// Don't insert if invalid
		}
		
 }

  public void remove(int offs, int len)
                throws BadLocationException {
        super.remove(offs,len);
 } 
 
}
