package SydaVio;

/**
 * Cell control that shows, enables and hides itself when the grid activates or leaves its cell.
 */
public interface GXExControl extends GXControl
{
	/**
	 * Called when the grid activates this cell; bEnable says whether the control is enabled.
	 */
	public void doGetFocus(boolean bEnable);
	public void doLoseFocus();
}
