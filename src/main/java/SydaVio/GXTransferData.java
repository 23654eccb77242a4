package SydaVio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A block of cell styles (row-major, null for a cell without a stored style) and its source range,
 * as held on the grid's clipboard.
 */
public class GXTransferData implements Transferable
{
	public static DataFlavor gxTransferData = new DataFlavor(GXTransferData.class, "SydaVio cells");

	public GXStyle[] m_Styles;
	public GXRange range;

	public GXTransferData(GXStyle[] styles, GXRange rg)
	{
		m_Styles = styles;
		range = rg;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { gxTransferData };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// Only this one flavor is offered. For any other flavor, getTransferData throws
		// UnsupportedFlavorException.
		return gxTransferData.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		// The transfer object is its own data, so a receiver gets this m_Styles array and range,
		// not a copy.
		return this;
	}
}
