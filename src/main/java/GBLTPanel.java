import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * Panel of GBLT that draws the grid under its components.
 */
class GBLTPanel extends Panel
{
public GBLTPanel(LayoutManager lm)
{
	super(lm);
}
/**
 * The parent must be a GBLTFrame. Grid edges are computed again only after super.validate has laid
 * out the components.
 */
public void validate()
{
	GBLTFrame frame = (GBLTFrame) getParent();
	super.validate();
	frame.m_gridBagLayout.refreshGridDimensions();
}
/**
 * Draws the background, the grid and the selection.
 * @param g java.awt.Graphics
 */
public void paint(Graphics g)
{
	// Falls back to the panel's own graphics when it is called with null.
	if (g == null)
		g = getGraphics();
	GBLTFrame frame = (GBLTFrame) getParent();
	Color aColor = g.getColor();
	//
	//Draw background white.
	//
	g.setColor(Color.white);
	// Fills the parent's size, not the panel's own, so the whole visible area is cleared.
	g.fillRect(0, 0, getParent().getSize().width, getParent().getSize().height);
	g.setColor(aColor);
	//
	//Draw component and cells.
	//
	frame.m_gridBagLayout.paintGrid(g, frame.m_vectorComponent, GBLTFrame.m_currComponent, frame.m_currLogicalCell);
}
/**
 * @param comp java.awt.Component
 * @return java.awt.Component
 */
public Component add(Component comp)
{
	GBLTFrame frame = (GBLTFrame) getParent();
	if (frame.m_gridBagLayout.isSpaced())
	{
       	//  Constraints come in actual form; convert them to spaced
		frame.m_gridBagLayout.changeNonspacedComponentConstraintsToSpaced(comp);
	}
	return super.add(comp);
}
/**
 * This overload and the other add overloads below do nothing, so every addition has to go through
 * add(Component).
 */
public Component add(Component comp, int id)
{
	return null;
}
public Component add(String name, Component comp)
{
	return null;
}
public void add(Component comp, Object constraint)
{
}
public void add(Component comp, Object constraint, int index)
{
}
}
