package unnamed;

import java.util.StringTokenizer;

/**
 * LPEX command that lists the indicators of the current RPG source in a single frame shared by all
 * documents.
 */
public class RPGIndicators extends LpexCommand
{   
    /**
     * Static, so the frame is reused across invocations and only ever one exists.
     */
    static RPGIndicatorsFrame tframe = null;
    
    public static int lpexEntry(String parm)
    {	      
        String profile;
        
        if (parm.length() != 0)
        {
            // do nothing for now
        }
            
        profile = lpexGetParm("PROFILE");
        // Only these three profiles are scanned. Any other source gets a message and no frame.
        if (profile.equals("VRPG400") || profile.equals("RPG400") || profile.equals("RPGLE400"))
        {
            int docnum  = lpexGetIntParm("DOCNUM");
        
            // A new frame shows itself in its constructor. With DOCNUM 0, nothing is created or
            // reloaded, but an existing frame is still raised.
            if (tframe == null)
            {
                // indicator frame doesn't yet exist
                if (docnum != 0)
                    tframe = new RPGIndicatorsFrame(lpexGetParm("NAME"));
            }
            else
            {
                // indicator frame already exists
                if (docnum != 0)
                    tframe.refresh(lpexGetParm("NAME"));

	            tframe.show();
           	    tframe.toFront();
            }   
        }
        else
            lpexCall("MSG", "RPGIndicators only works with VPRG, OPM RPG, and ILE RPG source");
        
        return 0;
    }

    public static int lpexNotify()
    {   
        return 2;   
    }
    
    public static int lpexExit(String parm)
    {
        if (tframe != null)
	        tframe.dispose();
        return 0;
    }	   
    
    /**
     * Returns an empty list if docname is empty or the named document does not end up current.
     * Recorded line numbers count only lines whose SHOW is OFF.
     */
    public static RPGIndicatorList getIndicators(String docname)
    {   
        RPGIndicatorList indlist = new RPGIndicatorList();        
        String ind;
        int count;
        
        if (docname.length() > 0)
        {
            // a file has been opened with this name, extract the list of indicators from it
            lpexCommand("LX " + docname);
                
            if (lpexGetParm("NAME").equals(docname))
            {                
                // the displayed buffer is correct
                int startElement = lpexGetIntParm("ELEMENT");
                int startCol = lpexGetIntParm("CURSORCOL");
                lpexCommand("TOP");
                
                int numLines = lpexGetIntParm("LINES");
                count = 0;
                
                // process the first line unless it is a show line
                if (lpexGetParm("SHOW").equals("OFF"))
                {
                    count++;
                    ind = RPGIndicators.indicatorsInString(lpexGetText(), lpexGetFonts());
                    if (ind.length() != 0)
                        RPGIndicators.updateIndicatorList(indlist, ind, count); 
                }   
                
                // Show lines are skipped without counting, so the loop ends once LINES non-show
                // lines have been read.
                while (count < numLines)
                {
                    // process each following line, counting only non-show lines
                    lpexNext();
                    if (lpexGetParm("SHOW").equals("OFF"))
                    {
                        count++;   
                        ind = indicatorsInString(lpexGetText(), lpexGetFonts());
                        if (ind.length() != 0)
                            updateIndicatorList(indlist, ind, count);
                    }
                }
                    
                // restore the original position
                lpexCommand("FIND ELEMENT " + startElement);
                lpexCommand("SET CURSORCOL " + startCol);
            }
        }
        
        return indlist;  
    } // getIndicators
	
	/**
	 * fonts is read index for index against sline. The result is the indicators found, separated
	 * by single spaces, or "" if none.
	 */
	public static String indicatorsInString(String sline, String fonts)
	{
        String indstr = "";
        String ind   = "";
        char[] validEntryFonts = { 'D', 'E' };
        int pos      = -1;
        int numchars = 2;
        int lineLen  = sline.length();
		 
        // first scan for indicators in the fields that use the D and E fonts
        for (int i = 0; i < validEntryFonts.length; i++)
        {
            pos = fonts.indexOf(validEntryFonts[i]);
		                
	        // Each D or E font position yields the two characters there if neither is blank. The
	        // search resumes two positions on so the second character of a pair is not read again.
	        while (pos >= 0)
	        {
	            if (sline.charAt(pos) != ' ' && pos < lineLen - 1 && sline.charAt(pos + 1) != ' ')
                {
                    // special case if we are at the end of the line
                    if (pos == lineLen - 1)                
                        ind = sline.substring(pos);
                    else                                
                        ind = sline.substring(pos, pos + numchars);
                
	                if (indstr.length() == 0)
	                    indstr = ind;
	                else
	                    indstr = indstr + " " + ind;
	            }  
	                        
	            pos = fonts.indexOf(validEntryFonts[i], pos + 2);
	        }
        }
                
	    // now scan for the *IN indicator set
	    //   *IN can be uppercase or lowercase, and can appear in Factor 1 or 2, result field, or in
	    //   extended factor 2. The tricky thing here is trying to accomodate poor spacing
        if (lineLen > 7 && sline.charAt(6) != '*')
        {
            String uline = sline.toUpperCase();
	                
            numchars  = 3;                 
	        char[] tokens = { ' ' , ' '};   
	        
	        int startpos  = pos;  
	        int endpos    = pos;
	    
	        pos = uline.indexOf("*IN");
	    
    	    // will be positioned on the * in *IN, which has to appear no earlier than position 6
	    
            while (pos >= 5)
            {
	            // "*IN" at the very end of the line is taken as the whole indicator array.
	            if (pos + numchars >= lineLen)
	            {
	                // special case if trying to get ind at end of line
	                ind = sline.substring(pos, pos + numchars);
	            }
	            else
	            {
        	        // look at the character following *IN
	                tokens[0] = uline.charAt(pos + numchars);        
	  
	                // skip M-font fields and names such as *INZ..., *INF..., *INI...
	                if ((fonts.charAt(pos) != 'M') && (tokens[0] != 'I') && (tokens[0] != 'F') 
	                  && (tokens[0] != 'Z'))
	                {
		                if (tokens[0] != ' ')
	                    {
	                        // "*IN03" yields "03", and "*IN(45)" yields "45". "*IN" followed by
	                        // any other delimiter yields "*IN".
	                        if (!isRPGDelimiter(tokens[0]))
		                    {
		                        // take the two characters after *IN
		                        if (pos + 5 <= lineLen)
					                ind = uline.substring(pos + 3, pos + 5);
		                    }
		                    else
		                        if (tokens[0] == '(')
		                        {
			                        if (pos + 6 <= lineLen)
			                        {
				                        startpos = sline.indexOf(")", pos + 4);
				                        if (startpos >= 0)
					                        ind = uline.substring(pos + 4, startpos);
				                    }
		                        }
		                        else
		                            ind = uline.substring(pos, pos + numchars);
	                    }
	                    else
	                    {
		                    // current character is a space, so there is at least one space
		                    //   between the indicator and the number
		                    // scan for the next nonblank after the indicator,
		                    //   since we don't know how many spaces have been used
		                    endpos = pos + 4; 
            
		                    // Blanks between *IN and a following "(" are tolerated. "*IN  (12)"
		                    // yields "12", and otherwise "*IN" is taken.
		                    while ((endpos < sline.length()) && (sline.charAt(endpos) == ' '))
		                        endpos++;
                        
		                    if (endpos < sline.length())
		                    {
			                    if (sline.charAt(endpos) == '(')
			                    {
				                    // we might have something in parenthesis
				                    if (endpos + numchars <= lineLen)
				                    {
				                        startpos = sline.indexOf(")", endpos + 1);
					                    if (startpos >= 0)
					                        ind = uline.substring(endpos + 1, startpos);
				                    }  
			                    }
			                    else
			                    {		    
				                    if (pos + numchars <= lineLen)
				                        ind = uline.substring(pos, pos + numchars);
			                    }
                            }
                        }    
        	        }
	            }
            	                
                // add the indicator found, if any
                if (ind.length() > 0)
                {
                    if (indstr.length() == 0)
                        indstr = ind;
                    else
                        indstr = indstr + " " + ind;
                }                            

                // scan for the next *IN
                if (pos < lineLen)
                    pos = uline.indexOf("*IN", pos + 1);
	        } // while (scanning for *IN)
    	}
            
        return indstr;
    } // indicatorsInString
    
    public static void updateIndicatorList(RPGIndicatorList indlist, String line, int lineNum)
    {
        // break the line into tokens and update the list
        StringTokenizer tok = new StringTokenizer(line);
        String token;
        String lineNumString = Integer.toString(lineNum);
        
        while (tok.hasMoreTokens())
        {
        	token = tok.nextToken();
            // Upper-cased here so that indicators from the D/E scan, which keep their source case,
            // merge with those from the *IN scan.
            indlist.add(token.toUpperCase(), lineNumString);
        }
    } // updateIndicatorList
    
    public static void positionToIndicator(String docname, String line)
    {
        // emphasize the given line of the document
        
        // first of all, make sure the correct document is focused
        lpexCommand("LX " + docname);
        if (lpexGetParm("NAME").equals(docname))
        {        
            // we have the correct buffer
            lpexCommand("GODOC FIND " + docname);
            lpexCommand("FIND EMPHASIS LINE " + line);
            lpexCommand("SSHOW");
        }
    } // positionToIndicator
    
    public static boolean isRPGDelimiter(int ch)
    {
        char[] specialTokens = {'(', ')', ';', ':', '+', '=', '<', '>'};
        int i;
    
        // The bound 7 is the last index of specialTokens. Adding a delimiter means raising it.
        for (i = 0; i <= 7; i++)
            if (ch == specialTokens[i])
                return true;
    
        return false;
    } // isRPGDelimiter
} // RPGIndicators
