/*
 * Edits a grid cell as a list box. When the cell becomes active, the list is filled from the
 * style's newline-separated choices, the item given by the style's integer value is selected, and
 * the selected index is later written back as the value. When the cell is inactive or being
 * printed, each visible choice is painted as a row through the grid's label control, with the
 * selected row highlighted. Left, right, Tab and Enter key presses go to the grid instead of the
 * list.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import ob.listbox.SortableListBox;

//
// Class:   GXListBox: An GXControl that emulates a List Box UI.
// Packages:    ob.listbox.SortableListBox
// Model:   GXControl Interface    
// Desc:    This class extends the SortableListBox. 
//          The choices come from the style as a newline separated string (one
//          entry per list line). Inactive cells are drawn as a string representation.
// NOTE1:   Current index selection is stored in the current cell
public class GXListBox extends SortableListBox implements GXControl
{
/************************
    MEMBER DATA
************************/
    GXCore1 m_sydaVio;

/************************
    CONSTRUCTORS
************************/
    public GXListBox(GXCore1 grid)
    {
        super(false);
        m_sydaVio = grid;
        setAutoWrap(false);

        // Mouse motion and action events from the list are forwarded to the grid's command
        // handlers, so the grid can track them.
        addMouseMotionListener( new GXMouseMoveCommands(grid));
        addActionListener( new GXActionCommands(grid));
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
        {return true;}

    /**
     * When bSetControl is true, the style is loaded into the control; otherwise the selected index
     * is stored as text, so the third item becomes "2".
     */
    public void onSetGXStyle(GXStyle style, boolean bSetControl )
    {
        if( bSetControl)
            onInitGXControl( style, this);
        else    //CURRENT CELL --> STYLE
            style.setValue( String.valueOf(getSelectedIndex()), false );
    }
    public void onInitGXControl(GXStyle gxStyle, GXListBox lBox)
    {
        // The list is cleared first so that initializing the control again does not add the
        // choices twice.
        lBox.clear();
        try
        {
            // StringTokenizer treats consecutive newlines as a single separator, so blank lines
            // become no items and item indexes count only non-empty choices.
            StringTokenizer token = new StringTokenizer(gxStyle.getChoice(),"\n");
            while(token.hasMoreTokens())
                lBox.addItem(token.nextToken(), false);

            // A missing value, or one that is not an integer, leaves selIndex at -1, so nothing is
            // selected.
            int selIndex = -1;
            try{
                selIndex = Integer.parseInt(gxStyle.getValue());
            }
            catch(Exception e)
                {}

            if(selIndex != -1)
                lBox.select(selIndex, false);
        }
        catch( NullPointerException npe)
        {}

        if(gxStyle.getIncludeBackground())
            lBox.setBackground(gxStyle.getBackground());
        else
            lBox.setBackground(grid().getBackground());

        if(gxStyle.getIncludeForeground())
            lBox.setTextColor(gxStyle.getForeground());
        else
            lBox.setTextColor(grid().getForeground());

        if(gxStyle.getIncludeFont())
            lBox.setDefaultFont(gxStyle.getFont());
        else
            lBox.setDefaultFont(grid().getFont());
    }

	public boolean onValidate()
    {
        return true;
    }

	public boolean onCancelEdit()
    {
        return false;
    }

/************************
    PAINTING
************************/
    public void draw(Graphics g, Rectangle rectCell, int nRow, int nCol, GXStyle gxStyle)
    {
        // The static image is painted only when the cell is not the current one, the live list is
        // hidden, or the output goes to a printer. Otherwise the live list box covers the cell.
        if(rectCell.width > 0 && rectCell.height > 0 && gxStyle != null)
            if(!new GXCell(nRow, nCol).equals(grid().getCurrentCell()) || !isShowing() || (g instanceof PrintGraphics) )
            {
                // the label control draws each entry
                GXLabel text = (GXLabel)grid().getGXControl(GXCore1.CONTROL_LABEL);

                // When the style includes a value, that value must be an integer string, because
                // parseInt is applied to it directly.
                int nSelected = (gxStyle.getIncludeValue() ? Integer.parseInt(gxStyle.getValue()) : -1);
                StringTokenizer token = new StringTokenizer(gxStyle.getChoice(),"\n");
                Font f = (gxStyle.getIncludeFont() ? (gxStyle.getFont()) : grid().getFont());
                FontMetrics fm = g.getFontMetrics(f);
                int textHeight = fm.getHeight();
                // Each choice gets a band one text height tall, and the bands are stacked down the
                // cell.
                Rectangle rect= new Rectangle(rectCell.x, rectCell.y, rectCell.width, textHeight);
                int index = 0;
                Color colF = java.awt.Color.black;
                Color colB = java.awt.Color.white;
                boolean bIncF = gxStyle.getIncludeForeground(), bIncB = gxStyle.getIncludeBackground();
                
                // Drawing stops when the choices run out or when the next band would extend past
                // the bottom of the cell.
                while(token.hasMoreTokens() && (rect.y + textHeight ) <= (rectCell.y + rectCell.height) )
                {
                    if (index == nSelected )
                    {
                        // The style's own colors are saved before being replaced. When the style
                        // has no color of its own, the saved defaults stay black and white.
                        if(gxStyle.getIncludeForeground())
                            colF = gxStyle.getForeground();
                        if(gxStyle.getIncludeBackground())
                            colB = gxStyle.getBackground();

                        // The style is switched to the system highlight colors only for the
                        // selected row.
                        gxStyle.setBackground(SystemColor.textHighlight);
                        gxStyle.setForeground(SystemColor.textHighlightText);
                    }

                    String value = token.nextToken();
                    // The style's value is replaced by each choice so the label draws that choice.
                    // After the loop, the style passed in holds the last choice drawn.
                    gxStyle.setValue(value, false);
                    text.draw(g, rect, nRow, nCol, gxStyle);

                    if( index == nSelected)
                    {
                        // The saved colors and include flags are restored. A style that had no own
                        // colors gets its include flags turned back off, so the black and white
                        // defaults put back here are not used.
                        gxStyle.setBackground(colB);
                        gxStyle.setForeground(colF);
                        gxStyle.setIncludeBackground(bIncB);
                        gxStyle.setIncludeForeground(bIncF);
                    }
            		rect.y += textHeight;
            		index++;
                }
            }
    }

/************************
    EVENT HANDLER
************************/
    public int getMaxLeftCol()
    { return 0;}

    public void processKeyEvent (KeyEvent e)
    {
        // Only key presses are intercepted. The four forwarded keys never reach the list, and
        // every other key, such as Up or Down, moves the list's selection as usual.
        if (e.getID() == KeyEvent.KEY_PRESSED)
            switch (e.getKeyCode())
            {
            case KeyEvent.VK_LEFT:
                {
                    grid().keyDown(e, e.getKeyCode());
                    return;
                }
            case KeyEvent.VK_RIGHT:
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
            }
        super.processKeyEvent(e);
    }
}
