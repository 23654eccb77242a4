package SydaVio;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Cell control: paints a cell and, when it is an AWT component, edits the current cell.
 */
public interface GXControl extends Serializable
{
	public boolean getModify();
	public void onSetGXStyle(GXStyle style, boolean bSetControl);
	public boolean onValidate();
	public boolean onCancelEdit();
	/**
	 * Paints cell (nRow, nCol) into rectangle r of g, using that cell's style.
	 */
	public void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle style);
}
