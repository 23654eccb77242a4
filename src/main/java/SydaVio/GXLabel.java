/*
 * Paints a grid cell as static text inside a rectangle. It fills the background, draws the wrapped
 * or clipped value and then draws an optional 3D frame. Each step reads the style and falls back
 * to the grid's colors when the style has none. The list box and mask edit controls use it to
 * paint their inactive cells. As a control it never reports a change, always accepts validation
 * and has nothing to cancel.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import ob.text.Text;

//
// Class:   GXLabel: An GXControl that emulates a Label UI.
// Model:   GXControl Interface   
public class GXLabel implements GXControl,Serializable
{
/************************
    MEMBER DATA
************************/
    GXCore m_sydaVio;

/************************
    CONSTRUCTORS
************************/
    public GXLabel(GXCore grid)
        { m_sydaVio = grid; }

/************************
    GXCore ACCESSORS
************************/
    public GXCore grid()
        { return m_sydaVio; }

/************************
    IMPLEMENT: GXControl
************************/
    public boolean getModify()
    { return false; }

    /**
     * A label keeps no editor state, so there is nothing to copy between the control and the style
     * in either direction.
     */
    public void onSetGXStyle(GXStyle style, boolean bSetControl )
    { }

	public boolean onValidate()
    { return true; }

	public boolean onCancelEdit()
    { return false; }
/************************
    PROPERTIES
************************/
    int m_nIndent = 5;

	/**
	 * The indent is the horizontal padding in pixels. drawValue removes it from both sides when it
	 * wraps text, and applies it for left and right alignment.
	 */
	public int getIndent()
        { return m_nIndent;}
	public void setIndent( int nIndent)
        {m_nIndent = nIndent;}
/************************
    PAINTING
************************/
    // This is the root draw component. It draws the background, text and frame.
    public synchronized void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle )
    {
        // oldFont is set only when the style sets the font, so the graphics font is restored only
        // if this method changed it.
        Font oldFont = null;

        if(r.width <= 0 || r.height <= 0 ) // may be true for very small cells
            return;

        // The style font goes in before drawValue so that g.getFontMetrics measures with the font
        // that will actually draw the text.
        if(gxStyle.getIncludeFont())
        {
            oldFont = g.getFont();
            g.setFont(gxStyle.getFont());
        }
        
        // The order matters: the background is filled first so the text and frame are drawn over
        // it and not erased.
        drawBackground(g,r.x,r.y,r.width,r.height, gxStyle);
        drawValue(g,r.x,r.y,r.width,r.height, gxStyle);
        drawFrame(g,r.x,r.y,r.width,r.height, gxStyle);
        
        if(oldFont != null)
            g.setFont(oldFont);
    }

    protected void drawBackground(Graphics g, int x, int y, int width, int height, GXStyle gxStyle )
    {
        drawBackground( g, x, y, width, height, gxStyle, false );
    }

    protected void drawBackground(Graphics g, int x, int y, int width, int height, GXStyle gxStyle, boolean bErase )
    {
        // When the grid's black-and-white property is on, bColor is false and the fill below is
        // always white.
        boolean bColor = !grid().getParam().getProperties().getBlackWhite();
        Color background = java.awt.Color.white;

        // Extend width/height over the space of grid lines that are not drawn
        if(!grid().getDrawVLine())
            width++;
        // When a grid line is not drawn, the fill grows by one pixel in that direction to cover
        // the gap the line would have taken.
        if(!grid().getDrawHLine())
            height++;


        // A transparent grid background skips the fill entirely, unless the caller forces it with
        // bErase.
        if(bErase || !grid().getParam().isTransparentBackground())
        {
            // Printer output, and black-and-white mode, always get a white fill. Only screen
            // drawing in color uses the style or grid background.
            boolean bPrinting = (g instanceof PrintGraphics);
            if(bColor && !bPrinting)
            {
                if(gxStyle.getIncludeBackground())
                    background = gxStyle.getBackground();
                else
                    background = grid().getBackground();
            }
            else
                background = java.awt.Color.white;

            g.setColor(background);
            g.fillRect(x,y,width,height);
        }
    }

    protected void drawValue( Graphics g, int x, int y, int width, int height, GXStyle gxStyle )
    {
        // skip if no value to draw
        if(!gxStyle.getIncludeValue() || "".equals(gxStyle.getValue()))
            return;

        int nOffset = getIndent();
        int xp = x;
        FontMetrics fm = g.getFontMetrics();

        if(gxStyle.getIncludeForeground() && gxStyle.getForeground() != null)
            g.setColor(gxStyle.getForeground());
        else
            g.setColor(grid().getForeground());

        // put string into token vector line by line
        boolean bAutoWrap = gxStyle.getWrapText();
        // Lines are wrapped to the cell width less the indent on both sides. For example, width
        // 100 with indent 5 gives 90 pixels.
        Vector tokens = Text.wrapText(gxStyle.getValue(), width - 2 * nOffset , bAutoWrap , fm);

        int nTextHigh = fm.getHeight() ;
        int i = 0;
        int yTop = y;
        // A line is drawn only if it fits completely. With a cell height of 22 and a text height
        // of 15, the first line passes (15 <= 22) but the second would need 30, so it is dropped.
        for (; i < tokens.size() && (y + nTextHigh) <= (yTop + height); y+= nTextHigh, i++)
        {
            String str = (String)tokens.elementAt(i);
            if( !bAutoWrap && fm.stringWidth(str) > width - 2 * nOffset)
            {
                // cut the line where it no longer fits
                int j = 0;
                // This finds the longest prefix that fits in the available width. Because j starts
                // at 1, at least the first character is kept even when that character alone is too
                // wide.
                for (j=1;j < str.length() && fm.stringWidth(str.substring(0,j+1)) <= width - 2 * nOffset ;j++) ;
                str = str.substring(0,j);
            }
            xp = x;
            // Anything but center and right, or no alignment, means left.
            int nAlign = (gxStyle.getIncludeHorizontalAlignment() ? gxStyle.getHorizontalAlignment(): GXStyle.coHorzAlignLeft);
            switch( nAlign )
            {
            case GXStyle.coHorzAlignCenter: // center
                // Centering uses the full width and ignores the indent. For width 100 and a string
                // 40 wide, the text starts at x + 30.
                xp += width/2 - fm.stringWidth(str)/2;
                break;
            case GXStyle.coHorzAlignRight: // right
                // Right alignment keeps the indent on the right side only. For width 100, a string
                // 40 wide and indent 5, the text starts at x + 55.
                xp += width - fm.stringWidth(str) - nOffset;
                break;
            default: // left
                xp += nOffset;
                break;
            }

			// Middle and bottom vertical alignment apply only to single-line values; wrapped text
			// always starts at the top. For middle with height 22, text height 16 and descent 4,
			// the baseline is at y + 8 - 4 + 11 = y + 15.
			if(tokens.size()==1 && gxStyle.getVerticalAlignment() == GXStyle.coVertAlignCenter) // middle
            {
				g.drawString( str, xp, y + nTextHigh/2 -fm.getDescent() + height/2);
            }
			else if(tokens.size()==1 && gxStyle.getVerticalAlignment() == GXStyle.coVertAlignBottom) // bottom
            {
				g.drawString( str, xp, y + height - fm.getDescent());
            }
            else
            {
				// With top alignment each baseline sits one pixel below the line's descent, so the
				// first line's descenders stay inside its text-height band.
				g.drawString( str, xp,  y + nTextHigh - fm.getDescent() + 1);
            }
		}

    }

    // Draws the 3D Frame: 1=thin 2=thick 3=lowered, anything else=none
    protected void drawFrame(Graphics g,int x,int y, int width, int height, GXStyle gxStyle )
    {
        // -1 means no frame: it falls through to the default case, and so does any other unknown
        // frame value.
        int n3dFrame = -1;
        if(gxStyle.getIncludeDraw3dFrame())
            n3dFrame = gxStyle.getDraw3dFrame();

        switch(n3dFrame)
        {

            // A normal frame takes each side's color from the style's per-side border setting.
            case GXStyle.co3dFrameNormal:
		        g.setColor( gxStyle.getBorders( GXStyle.coBorderTop ) );
		        g.drawLine(x,y,x + width,y);//top

		        g.setColor( gxStyle.getBorders( GXStyle.coBorderRight ) );
		        g.drawLine(x + width - 1,y,x + width - 1,y + height);//right
		        g.setColor( gxStyle.getBorders( GXStyle.coBorderBottom ) );
		        g.drawLine(x,y + height - 1,x + width,y + height - 1);//bottom
		        g.setColor( gxStyle.getBorders( GXStyle.coBorderLeft ) );
		        g.drawLine(x,y + height,x,y); //left
                break;

            // A raised frame has a light top and left edge and a dark bottom and right edge. When
            // the grid uses thick frames, a second inner line is drawn on each side.
            case GXStyle.co3dFrameRaised:
                // top
		        g.setColor( grid().getControlLtHighlightColor() );
		        g.drawLine(x,y,x + width - 1,y);

		        // left
		        g.drawLine(x, y, x, y + height - 1);

                if(grid().isThickFrame())
                {
		            g.setColor( grid().getControlHighlightColor() );
		            g.drawLine(x + 1,y + 1,x + width -2, y + 1);
		            g.drawLine(x + 1,y + 1, x + 1, y + height - 2);
                }

                //bottom
		        g.setColor( grid().getControlDKShadowColor() );
		        g.drawLine(x,y + height - 1,x + width - 1,y + height - 1);
		        // right side
		        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

                //inside
                if(grid().isThickFrame())
                {
		            g.setColor( grid().getControlShadowColor() );
                    g.drawLine(x + 1,y + height -2, x + width -2, y + height -2);
		            g.drawLine(x + width -2, y + 1, x + width -2, y + height -2);
                }
                
                break;
        // An inset frame uses the same colors reversed (dark top and left, light bottom and right)
        // and draws no inner line.
        case GXStyle.co3dFrameInset:
            //top
    		g.setColor(grid().getControlDKShadowColor());
            g.drawLine(x,y,x + width - 1,y);
            // left
		    g.drawLine(x, y, x, y + height - 1);
            //bottom
	    	g.setColor(grid().getControlLtHighlightColor());
		    g.drawLine(x,y + height - 1,x + width - 1,y + height - 1);
		    // right side
		    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

            break;
        default:
            break;
        }
    }
}
