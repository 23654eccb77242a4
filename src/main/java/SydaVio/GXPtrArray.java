/*
 * Index-based list on Vector whose helpers pad with nulls instead of failing past the end.
 * setAtGrow and insertAt grow the list with nulls, getAt returns null past the end, and move
 * relocates a block by inserting a null gap, copying into it and deleting the old block.
 */
package SydaVio;

import java.util.Vector;

public class GXPtrArray extends Vector
{
  public Object getAt(int nIndex)
  {
    // Only an index at or past the end gets null; a negative index reaches elementAt and throws.
    if (nIndex < size())
      return super.elementAt(nIndex);
    else
      return null;
  }
  
  public void setAt(int nIndex, Object newElement)
  {
    super.setElementAt(newElement,nIndex);
  }
  
  public void setAtGrow(int nIndex, Object newElement)
  {
    if (nIndex < size())
      super.setElementAt(newElement,nIndex);
    else
      insertAt(nIndex, newElement);
  }
  
  public int append(Object newElement)
  {
    addElement(newElement);
    return size()-1; 
  }
  
  public void insertAt(int nIndex, Object newElement)
  {
    // Inserting at 5 into a list of size 2 first appends 3 nulls, so the element lands at index 5.
    int nSize = size();
    // pad with nulls up to nIndex
    if (nIndex > nSize)
       insertAt(nSize, null, nIndex-nSize);

    insertElementAt(newElement, nIndex);
  }
  
  public void insertAt(int nIndex, Object newElement, int nCount)
  {
    for (int i = 0; i < nCount; i++)
      insertAt(nIndex, newElement);
  }
  
  public void insertAt(int nStartIndex, GXPtrArray newArray)
  {
    int s = newArray.size();
    // Each element goes in at the next index, so the inserted block keeps newArray's order.
    for (int i = 0; i < s; i++) {
      insertAt(i+nStartIndex, newArray.getAt(i));    
    }
  }
  
  public int getUpperBound()
  {
    return size()-1;
  }
  
  public void deleteAt(int nIndex, int nCount)
  {
    for (int i = 0; i < nCount; i++) 
      try {
        // Always removes at the same index because later elements shift down; once the list is no
        // longer longer than nIndex, the remaining passes do nothing.
        if (nIndex < size()) removeElementAt(nIndex);
      } catch (Exception e) {}
  }
    
  public void move (int nIndex, int nCount, int nDest)
  {
    if (nDest == nIndex || nCount == 0) return;
  
  	if (getUpperBound() < nIndex && getUpperBound() < nDest)
  	  return;  	

    // the inserted gap shifts the source block when it lies before it
    if (nDest < nIndex) nIndex += nCount;
    
    // The block ends up right after the element first at nDest: moving 2 items from 5 to 1 inserts
    // nulls at 2 and 3, copies the shifted items from 7 and 8 into them, then deletes 7 and 8.
    insertAt(nDest + 1, null, nCount);
    int n;
  	for (n = 0; nIndex+n <= getUpperBound() && n < nCount; n++) 
  	  if (getAt(nIndex + n) != null)
  	    setAt(nDest + 1 + n, getAt(nIndex + n));
  
  	if (nIndex <= getUpperBound())
  	  deleteAt(nIndex, Math.min(nCount, getUpperBound() - nIndex + 1));
  }                  
}
