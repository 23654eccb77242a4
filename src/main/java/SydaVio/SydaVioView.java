package SydaVio;

import java.awt.Dimension;
import java.awt.Panel;

import ob.tab.Tabs;

//
// Class:    SydaVioView: A Tabbed GX Grid
// Packages:    ob.tab
// Desc:    Allows multiple grids to be toggled via tabs.
//        Each page is expected to be a GXCore.
public class SydaVioView extends Tabs
{
    GXCore grid;
    //
    // CREATION
    //
    public SydaVioView() 
    {   
        // The view installs 18-pixel scrollbars for the tab pages.
        super(false);
        setVScrollbarWidth(18);
        setHScrollbarHeight(18);
    }

    public GXCore getGrid()
        { return grid; }

    /**
     * Switches the visible page, sizes it to this view and records it as the current grid; every
     * page must be a GXCore or the cast fails.
     */
    public boolean setCurrentPage(Panel p)
    {
        // The size is read before the page switch and applied only when it is positive, so a view
        // not yet laid out leaves the page at its own bounds.
        Dimension d = getSize();
        if(!super.setCurrentPage(p))
        {
            return false;
        }
        else
        {
            if(d.width > 0 && d.height > 0 )
                p.setBounds(0, 0, d.width, d.height);

            grid = (GXCore)p;
            return true;
        }
    }

    /**
     * Forwards to the current grid, so a page must be selected before scroll events arrive.
     */
    public void onTopRowChanged(int nTopRow)
        { grid.onTopRowChanged(nTopRow); }

    public void onLeftColChanged(int nLeftCol)
        { grid.onLeftColChanged(nLeftCol); }


    // Resize the current page along with the view
    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds(x, y, w, h);

        // Until a page has been selected there is no grid to resize.
        if(grid != null)
            grid.setBounds(0, 0, w, h);
    }
    
    // runs initialUpdate once the peer is created
    public void addNotify() 
    {
        super.addNotify();
        initialUpdate();
    }

    // override this
    public void initialUpdate()
    {    }
    
}
