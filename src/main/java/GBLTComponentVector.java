/*
 * Keeps a Vector of Components and records the largest logical column and row any of them reaches,
 * recomputed on demand from a GBLTGridBagLayout's constraints. Adding or removing components does
 * not refresh these maxima, so updateMaxLogicalGridXGridY must be called afterwards; it then
 * passes this vector back to the layout.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Vector;

class GBLTComponentVector extends Vector{
	/**
	 * Both maxima stay -1 until the first recomputation, and return to -1 when it runs with no
	 * components.
	 */
	private int m_iMaxGridx = -1;
	private int m_iMaxGridy = -1;
	public synchronized void updateMaxLogicalGridXGridY(GBLTGridBagLayout layout){
		int iMaxGridx = -1;
		int iMaxGridy = -1;
		for(int i=0;i<size();i++){
			GridBagConstraints gbc = layout.getConstraints(componentAt(i));
			int storedGridX = layout.toLogicalXY(gbc.gridx);
			int storedGridY = layout.toLogicalXY(gbc.gridy);
			int storedRelativeCols = layout.toLogicalWidth_Height(gbc.gridwidth);
			int storedRelativeRows = layout.toLogicalWidth_Height(gbc.gridheight);
			
			// The last occupied cell is the start plus the span minus one; for example, gridx 2
			// spanning 3 columns reaches column 4.
			int compareGridX = storedGridX + storedRelativeCols - 1;
			int compareGridY = storedGridY + storedRelativeRows - 1;
			if(compareGridX>iMaxGridx)
				iMaxGridx = compareGridX;
			if(compareGridY>iMaxGridy)
				iMaxGridy = compareGridY;
		}
		// The maxima are stored before the layout is called, so they are already current when the
		// layout receives this vector.
		m_iMaxGridx = iMaxGridx;
		m_iMaxGridy = iMaxGridy;
		layout.updateRowsAndColumns(this);
	}
	public synchronized void addComponent(Component component, GBLTGridBagLayout layout){
		super.addElement(component);
	}
	public synchronized Component componentAt(int index){
		return(Component)super.elementAt(index);
	}
	public synchronized boolean removeComponent(Component component, GBLTGridBagLayout layout){
		return super.removeElement(component);
	}
	public int getMaxGridx(){
		return m_iMaxGridx;
	}
	public int getMaxGridy(){
		return m_iMaxGridy;
	}
}
