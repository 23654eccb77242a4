/*
 * Wraps the library push button as a grid cell control. Construction wires key, action and
 * mouse-motion listeners to the owning GXCore1, and style settings are pushed onto the button.
 * Cells not being edited are painted through the grid's label control with column-header styling.
 * The button holds no edit state, so validation, cancel and modification checks return fixed
 * answers.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;

import ob.button.OBButton;

public class GXButton extends OBButton implements GXControl
{
	GXCore1 m_sydaVio;

	public GXButton(GXCore1 sydaVio)
	{
		super();
		m_sydaVio = sydaVio;

		// Key events go to grid navigation, and clicks go through GXActionCommands, which calls
		// onClickedButton for the current cell.
		addKeyListener(new GXNavigateCommands(sydaVio));
		addActionListener(new GXActionCommands(sydaVio));
		addMouseMotionListener(new GXMouseMoveCommands(sydaVio));
	}

	public GXCore1 grid()
	{
		return m_sydaVio;
	}

	/**
	 * Only the style-to-control direction is handled; when bSetControl is false nothing is written
	 * back to the style.
	 */
	public void onSetGXStyle(GXStyle gxStyle,boolean bSetControl)
	{
		if( bSetControl )
			onInitGXControl(gxStyle,this);
	}

	public void onInitGXControl(GXStyle gxStyle,GXButton button)
	{
		if(gxStyle.getIncludeValue())
			button.setLabel(gxStyle.getValue());

		if(gxStyle.getIncludeBackground())
			button.setButtonFaceColor(gxStyle.getBackground());
		if(gxStyle.getIncludeForeground())
			button.setTextColor(gxStyle.getForeground());

		if(gxStyle.getIncludeFont())
			button.setFont(gxStyle.getFont());
	}

	public void draw(Graphics g,Rectangle r,int nRow,int nCol,GXStyle gxStyle)
	{
		// Empty rectangles and a missing style draw nothing.
		if(r.width<=0||r.height<=0||gxStyle==null) return;

		// When this cell is current and the control is showing, the live button covers it, so
		// nothing is painted beneath it; print output still draws it.
		if(new GXCell(nRow,nCol).equals(grid().getCurrentCell()) && isShowing() && !(g instanceof PrintGraphics)) return;

		// The label control is cast to GXLabel; the style is changed before drawing so the button cell
		// looks like a header.
		GXLabel label=(GXLabel)grid().getGXControl(GXCore1.CONTROL_LABEL);
		gxStyle.changeStyle(grid().colHeaderStyle(),GXStyle.coMtOverride);
		label.draw(g,r,nRow,nCol,gxStyle);
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		return true;
	}

	public boolean getModify()
	{
		return false;
	}
}
