// Stand-in for the outside library class ob.listbox.SortableListBox, which this project can't have: a small working replacement written from the project's callers.
package ob.listbox;

/**
 * A ListBox that, when constructed with bSorted true, keeps its items in ascending string order;
 * with false items stay in the order they were added.
 */
public class SortableListBox extends ListBox
{
	boolean m_bSorted;

	public SortableListBox(boolean bSorted)
	{
		m_bSorted = bSorted;
	}

	int getInsertIndex(String sItem)
	{
		if (!m_bSorted)
			return super.getInsertIndex(sItem);
		int i = 0;
		while (i < m_vItems.size() && ((String)m_vItems.elementAt(i)).compareTo(sItem) <= 0)
			i++;
		return i;
	}
}
