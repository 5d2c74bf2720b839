/*
 * Keeps indicator names in a singly linked list sorted ascending by String order. Each node holds
 * a space-separated string of line numbers. A repeated indicator merges its line number into its
 * existing node, so len counts distinct indicators. One cursor serves both insertion and reading:
 * add leaves it on the node it touched, so readers call resetCursor before walking with
 * hasMoreElements, the two current-element getters and nextElement.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class RPGIndicatorList
{
    private RPGIndicatorNode head;
    private RPGIndicatorNode tail;
    private RPGIndicatorNode cur = null;
    private int len;

    public RPGIndicatorList()
    {
        head = tail = null;
        len = 0;
    }

	public void add(String new_ind, String new_data)
    {
        if (head == null)
        {
            head = new RPGIndicatorNode(new_ind, new_data);
            tail = head;
	        cur = head;
            len++;
        }
        else if (new_ind.compareTo(head.ind) < 0)
        {
			cur = new RPGIndicatorNode(new_ind, new_data);
            cur.next = head;
            head = cur;
            len++;
        }
        else if (new_ind.compareTo(tail.ind) > 0)
        {
			cur = new RPGIndicatorNode(new_ind, new_data);
            tail.next = cur;
            tail = cur;
            len++;
        }
        else
        {
            // Here new_ind lies between head and tail inclusive, so the walk stops at the first
            // node whose indicator is not smaller and cannot run off the end. For example, with A,
            // C, E and a new C, it stops on C.
            cur = head;
            RPGIndicatorNode trail = cur;
			while (cur.next != null && (new_ind.compareTo(cur.ind) > 0))
			{
				trail = cur;
				cur = cur.next;
			}

			if (new_ind.compareTo(cur.ind) == 0)
			{
				trail = cur;
			}

            if (new_ind.compareTo(trail.ind) == 0)
			{
				// indicator already listed: insert the line number in ascending order
				String curData = new String(trail.data);
				// Line numbers stay in ascending numeric order. With data "3 10" and new "7", "3"
				// is passed and "10" is larger, so "7 " goes before it, giving "3 7 10". A number
				// larger than all of them is appended instead.
				if (curData.indexOf(new_data) == -1)
				{					
					StringTokenizer tok = new StringTokenizer(curData);
					boolean added = false;
					String curLineToken = null;

					while (!added && tok.hasMoreTokens())
					{
						curLineToken = tok.nextToken();
						if (Integer.parseInt(new_data) < Integer.parseInt(curLineToken))
						{
							int pos = curData.indexOf(curLineToken);
							curData = curData.substring(0, pos) + new_data + " " + curData.substring(pos);
							added = true;
						}
					}
						
					if (!added)
						curData += (" " + new_data);

					trail.data = curData;
				}
			}
            else
            {
                // Links the new node between trail and cur, the first node that sorts after it.
                trail.next = new RPGIndicatorNode(new_ind, new_data);
                trail.next.next = cur;
                len++;
            }
        }	
    }

    public String currentElementIndicator() throws NoSuchElementException
    {
        if (cur == null)
            throw new NoSuchElementException();

        return cur.ind;
    }

	public String currentElementData() throws NoSuchElementException
	{
		if (cur == null)
            throw new NoSuchElementException();

        return cur.data;
	}

    public boolean hasMoreElements()
    {
        return cur != null;
    }

    /**
     * Call only while hasMoreElements is true; stepping past the tail sets cur to null.
     */
    public void nextElement()
    {
        cur = cur.next;
    }

	public void resetCursor()
	{
		cur = head;
	}
	
    public int size()
    {
        return len;
    }

    public class RPGIndicatorNode
    {
        public String ind;
        public String data;
		public RPGIndicatorNode next;

        public RPGIndicatorNode(String in, String d)
        {
            ind  = in;
			data = d;
            next = null;
        }
    } // RPGIndicatorNode
}  // RPGIndicatorList
