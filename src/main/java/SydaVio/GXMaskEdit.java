/*
 * Edits a grid cell through a masked text field. On load, the style's mask, data or value, font,
 * alignment and colors are copied into the field. On save, the field's formatted display string
 * goes back to the style as its value and its raw data as its data. Inactive cells are painted by
 * the grid's label control, centered vertically. Navigation keys are handed to the grid, Left and
 * Right only at the edges of the data. Any other key press the field handles is reported to the
 * grid as a modification of the current cell.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import ob.mask.MaskEdit;

//
// Class:   GXMaskEdit: An GXControl that emulates a MaskEdit
// Packages:    ob.mask.MaskEdit
// Model:   GXControl Interface    
// Desc:    This class extends the maskedit. The same
//          paradigm for procedural, data, and model sync is used as with other
//          gxcontrols. 
public class GXMaskEdit extends MaskEdit implements GXControl
{
/************************
    MEMBER DATA
************************/
    GXCore1 m_sydaVio;

/************************
    CONSTRUCTORS
************************/
    public GXMaskEdit(GXCore1 grid)
    { 
        // This starting mask stays in effect unless the style provides user attributes, which
        // replace it in onInitGXControl.
        super("ssn: ###-##-####"); 
        m_sydaVio = grid;
    }

/************************
    GXCore ACCESSORS
************************/
    public GXCore1 grid()
        { return m_sydaVio; }

/************************
    IMPLEMENT: GXControl
************************/
    public boolean getModify()
        { return super.getModified(); }

    public void onSetGXStyle(GXStyle style, boolean bSetControl )
    {
        if( bSetControl)
        {
            onInitGXControl( style);

            // The modified flag is cleared after loading, so filling the field from the style does
            // not count as a user edit.
            setModified(false);
        }
        else
        {
            // The value gets the formatted text as shown in the field, while the data gets the
            // unformatted content.
            style.setValue( getDisplayString(), false);//.value
            style.setData( getData() );//.data
        }
    }
    public void onInitGXControl(GXStyle style)
    {
        // SETS USER ATTRIBUTES
        if(style.getIncludeUserAttrs())
            setMask( style.getUserAttrs() );

        // Style data takes priority over the style value when both are present.
        if(style.getIncludeData())
            setData( (String)style.getData()  );
        else if(style.getIncludeValue())
            setData(style.getValue(), false);
        if(style.getIncludeFont())
            setFont(style.getFont());
        if(style.getIncludeHorizontalAlignment())
            setHAlign(style.getHorizontalAlignment());

        if(style.getIncludeBackground())
            setBackground(style.getBackground());
        else
            setBackground(grid().getBackground());

        if(style.getIncludeForeground())
            setForeground(style.getForeground());
        else
            setForeground(grid().getForeground());

        // The selection is collapsed to the caret, so typing after activation does not replace any
        // highlighted text.
        int n = getSelectionStart();
        select(n, n); // cancel selection
    }

	public boolean onValidate()
    {
        return true;
    }

	public boolean onCancelEdit()
    {
        // Cancelling reloads the field from the current cell's stored value, which discards typed
        // characters, and reports that it was handled.
        GXStyle style = grid().getCurrentCellStyle();
        setData(style.getValue(), false);

        return true;
    }

/************************
    PAINTING
************************/
    public void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle)
    {
        // Do not draw if active edit cell

        GXCell cell = grid().getCurrentCell();
        // The live field paints the current cell while it is showing on screen, so no copy is
        // drawn under it. Printing always paints the cell.
        if (cell != null && cell.equals(new GXCell(nRow, nCol)) && isShowing() && !(g instanceof PrintGraphics))
            return;
        else if(gxStyle.getValue() == null)   //not usable pseudo state
            return;

        // draw the value w/ label, centered vertically.
        gxStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);
        GXLabel text = (GXLabel)grid().getGXControl(GXCore1.CONTROL_LABEL);
        text.draw(g,r, nRow, nCol, gxStyle);
    }


/************************
    EVENT HANDLER
************************/
    protected void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_PRESSED)
        {
            switch (e.getKeyCode())
            {
            case KeyEvent.VK_ESCAPE:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_TAB:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_ENTER:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_UP:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_DOWN:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_PAGE_UP:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_PAGE_DOWN:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            // Left moves to the grid only when the caret is on the first data position; otherwise
            // it moves inside the field.
            case KeyEvent.VK_LEFT:  //pass back at first char
                if(getCursorPos() == getFirstDataPos())
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
                break;
            // Right moves to the grid only after the caret has passed the last data position.
            case KeyEvent.VK_RIGHT:  //pass back when past the last data char
                if(getCursorPos() > getLastDataPos())
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
                break;
            }
        
            // The grid is notified of the current cell after every key press the field handles
            // itself, even caret moves inside it.
            super.processKeyEvent(e);

            //Notify the grid of the modification
            GXCell cell = grid().getCurrentCell();
            grid().onMaskEditModified(cell.row, cell.col);
        }
    }
}
