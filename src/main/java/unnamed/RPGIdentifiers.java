/*
 * Lists the identifiers in the document with the line numbers they occur on, and moves to a chosen
 * identifier. getIdentifiers runs "LX" with the given name and goes on only if the NAME parameter
 * then matches. It walks the document from the top and reads each line's text and font string.
 * identifiersInString keeps the text shown in identifier fonts, and updateIdentifiersList splits
 * that text into names. Finally the cursor goes back to the element and column it started at. An
 * empty name or a failed match gives an empty list.
 */
package unnamed;

import java.util.StringTokenizer;

public class RPGIdentifiers extends LpexCommand
{
   public static int lpexEntry(String parmString)
   {
      return(0);
   }

   public static int lpexNotify()
   {
      return(0);
   }
   
   public static RPGIndicatorList getIdentifiers(String tName)
   {
      RPGIndicatorList tList = new RPGIndicatorList();
      String fontString = "";
      
      if (tName.length() > 0)
      {
         lpexCommand("LX " + tName);

         if (lpexGetParm("NAME").equals(tName))
         {
            int tElement = lpexGetIntParm("ELEMENT");
            int tCursorColumn = lpexGetIntParm("CURSORCOL");
            lpexCommand("TOP");
            int tLines = lpexGetIntParm("LINES");
            int tLineCount = 0;
            
            // The first line is handled before the loop because lpexNext moves before each later
            // read. Only lines whose SHOW is "OFF" are counted and scanned, so a recorded line
            // number counts those lines rather than all elements.
            if (lpexGetParm("SHOW").equals("OFF"))
            {
               tLineCount++;
               fontString = identifiersInString(lpexGetText(), lpexGetFonts());
               if (fontString.length() != 0)
               {
                  updateIdentifiersList(tList, fontString, tLineCount);
               }
            }

            while (tLineCount < tLines)
            {
               lpexNext();
               if (lpexGetParm("SHOW").equals("OFF"))
               {
                  tLineCount++;
                  fontString = identifiersInString(lpexGetText(), lpexGetFonts());
                  if (fontString.length() != 0)
                  {
                     updateIdentifiersList(tList, fontString, tLineCount);
                  }
               }
            }

            lpexCommand("FIND ELEMENT " + tElement);
            lpexCommand("SET CURSORCOL " + tCursorColumn);
         }
      }
      return tList;
   }

   // Collects the text shown in the identifier fonts, without quoted literals and *IN indicators
   public static String identifiersInString( String input,
                                             String fonts )
   {
      int idx = -1, jdx = 0, kdx = 0, ldx = 0, mdx = 0, fontLen = 1, length;
      String token = "";

      // These font letters mark identifier text. The runs of each letter are collected in turn, so
      // the output is grouped by font rather than by column.
      char identifierFonts[] = {'I', 'H', '_'};

      length = input.length();

      String specialFontString = "";

      for (int ndx = 0; ndx < identifierFonts.length; ndx++)
      {
         jdx = fonts.indexOf(identifierFonts[ndx]);

         while (jdx >= 0)
         {
            fontLen = 1;
            // fonts is read as parallel to input: a run of one font letter starting at jdx picks
            // out the same columns of input.
            while (((jdx + fontLen) < length) && (fonts.charAt(jdx + fontLen) == identifierFonts[ndx]))
            {
               fontLen++;
            }

            if ((jdx + fontLen) == length)
            {
               token = input.substring(jdx).trim().toUpperCase();
            }
            else
            {
               token = input.substring(jdx, jdx + fontLen).trim().toUpperCase();
            }

            kdx = 0;

            idx = token.indexOf('\'', kdx);

            // Removes each quoted literal together with the one character before its opening
            // quote, so "X='AB' Y" becomes "X Y" (idx 2, ldx 5). An unmatched quote cuts the token
            // there, so "A 'B" becomes "A". A quote at index 0 keeps only what follows the closing
            // quote.
            while ((idx >= 0) && (kdx < token.length()))
            {
               ldx = -1;
               if (idx + 1 <= token.length())
               {
                  ldx = token.indexOf('\'', idx + 1);
               }

               if ( ldx == -1 )
               {
                  if ( idx > 0 )
                  {
                     token = token.substring(0, idx - 1);
                  }
                  else
                  {
                     token = "";
                  }
                  kdx = token.length() + 1;
               }
               else
               {
                  if ( idx > 0 )
                  {
                     token = token.substring(0, idx - 1) + token.substring(ldx + 1);
                  }
                  else
                  {
                     token = token.substring(ldx + 1);
                  }
                  kdx = Math.max(idx - 1, 0);
               }

               idx = token.indexOf('\'', kdx);
            }

            kdx = 0;

            mdx = token.indexOf("*IN", kdx);

            while ((mdx >= 0) && (kdx < token.length()))
            {
               int gap = 0;
               // "*IN" followed by a letter removes it with the letters and digits after it, so
               // "A *INLR" and "A *INZSR" become "A". Otherwise only "*IN" goes, so "*IN03" leaves
               // "03", which updateIdentifiersList later skips.
               if ((mdx + 3 < token.length()) &&
                   ((Character.isLetter(token.charAt(mdx + 3)))))
               {
                  gap = 4;
                  while ((mdx + gap < token.length()) && Character.isLetterOrDigit(token.charAt(mdx + gap)))
                  {
                     gap++;
                  }
               }
               else
               {
                  gap = 3;
               }

               if ( mdx > 0 )
               {
                  token = token.substring(0, mdx) + token.substring(mdx + gap);
               }
               else
               {
                  token = token.substring(mdx + gap);
               }
               // The search resumes one character before the cut. Once kdx reaches the end of the
               // token, the loop stops.
               kdx = Math.max(mdx - 1, 0);

               if (kdx < token.length())
               {
                  mdx = token.indexOf("*IN", kdx);
               }
            }

            if (token.length() > 0)
            {
               if (specialFontString.length() == 0)
               {
                  specialFontString = token;
               }
               else
               {
                  specialFontString += " " + token;
               }
            }

            jdx = fonts.indexOf(identifierFonts[ndx], jdx + fontLen);
         }
      }
      return specialFontString;
   }

   public static void updateIdentifiersList(RPGIndicatorList sList, String fontString, int lineCount)
   {
      // Splits on spaces, commas and operator characters, and keeps the names that start with a
      // letter other than AND and OR. For example, "A+B1 AND 03" adds A and B1 under the line
      // number.
      StringTokenizer stk = new StringTokenizer(fontString, " ,:;*/+-=<>()", false);
      String lineString = Integer.toString(lineCount);

      while(stk.hasMoreTokens())
      {
         String tToken = stk.nextToken().toUpperCase();
         if ( (Character.isLetter(tToken.charAt(0))) &&
              (!tToken.equals("AND")) &&
              (!tToken.equals("OR")) )
         {
            sList.add(tToken, lineString);
         }
      }
   }

   public static void positionToIdentifier(String tID, String tSelLine)
   {
      lpexCommand("LX " + tID);
      if (lpexGetParm("NAME").equals(tID))
      {
         // Only when LX accepts the name does this go to the document, search for the name and
         // emphasize the given line.
         lpexCommand("GODOC FIND " + tID);
         lpexCommand("FIND EMPHASIS LINE " + tSelLine);
         lpexCommand("SSHOW");
      }
   }
}
