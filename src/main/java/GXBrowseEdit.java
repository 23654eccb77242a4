/*
 * Builds an edit control from a GXTextField that takes all spare width and a "..." Button beside
 * it, placed with a GridBagLayout. Every GXControl call, text access and read-only state is
 * forwarded to the text field. Button clicks reach only listeners registered through
 * addButtonActionListener. Component, focus, key, mouse and motion listeners are attached to both
 * children so events from either part reach them. A FocusPass key listener moves keyboard input
 * that lands on the panel or the button over to the text field.
 */
import SydaVio.GXControl;
import SydaVio.GXCore1;
import SydaVio.GXStyle;
import SydaVio.GXTextField;

import java.awt.Button;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class GXBrowseEdit extends Panel implements GXControl, TextListener
{
   /**
    * Moves focus to the owner's text field and re-sends the same key event there, so a key pressed
    * on the panel or button is typed into the text.
    */
   static class FocusPass extends KeyAdapter 
   {
       private GXBrowseEdit owner;

       public void keyPressed(KeyEvent e) 
       {
          owner.m_text.requestFocus();
          owner.m_text.dispatchEvent(e);
       }

       FocusPass(GXBrowseEdit owner) 
       {
		 this.owner = owner;
       }
   };

   private GXTextField m_text;
   private Button m_button;

   public GXBrowseEdit(GXCore1 grid)
   {
     m_text = new GXTextField(grid);
	 m_button = new Button();

     GridBagLayout h_layout = new GridBagLayout();
     setLayout(h_layout);

	 GridBagConstraints c = new GridBagConstraints();
     // Weight 1 on both axes with BOTH fill makes the text field absorb all extra space.
     c.weightx = 1.0;
     c.weighty = 1.0;
     c.fill = GridBagConstraints.BOTH;
     h_layout.setConstraints(m_text, c);
     add(m_text);

     GridBagConstraints bb = new GridBagConstraints();
     // Zero weight keeps the button at its preferred width, while VERTICAL fill matches it to the
     // row height.
     bb.fill = GridBagConstraints.VERTICAL;
     h_layout.setConstraints(m_button, bb);
     add(m_button);

	 m_button.setLabel("...");

     FocusPass fp = new FocusPass(this);
     // super.addKeyListener is needed here: this class's own addKeyListener would attach fp to the
     // text field, which would then re-dispatch each key back into itself.
     super.addKeyListener(fp);
     m_button.addKeyListener(fp);
   }

   public GXCore1 grid() { return m_text.grid(); }
   /**
    * Text events received by the panel are passed on to the text field.
    */
   public void textValueChanged(TextEvent e) { m_text.textValueChanged(e); }
   public boolean getModify() { return m_text.getModify(); }
   //////////////////////////////////////////////////
   public void onInitGXControl(GXStyle stl, GXTextField dt) { m_text.onInitGXControl(stl, dt); }
   public void onSetGXStyle(GXStyle stl, boolean Width) { m_text.onSetGXStyle(stl, Width); }
   public boolean onCancelEdit() { return m_text.onCancelEdit(); }
   public boolean onValidate() { return m_text.onValidate(); }
   public boolean onValidateString(String text) { return m_text.onValidateString(text); }
   public void onInvalidKeyPressed(char aKey) { m_text.onInvalidKeyPressed(aKey); }
   public synchronized void draw(Graphics g, Rectangle cr, int flags, int def_align, GXStyle stl) {m_text.draw(g, cr, flags, def_align, stl);}
   ///////////////////////////////////////////////////////////////////////////////////////////////////////////

   public void setBounds(int x, int y, int width, int height) 
   {
     super.setBounds(x, y, width, height);
     // Lays out the children at once for the new size instead of waiting for a later validate.
     doLayout();
   }

   /* Components */
   public synchronized void addActionListener(ActionListener l) { m_text.addActionListener(l); } 
   /**
    * Only button clicks reach this listener; addActionListener registers on the text field alone.
    */
   public synchronized void addButtonActionListener(ActionListener l) { m_button.addActionListener(l); } 
   /**
    * Registered on both children and not on the panel, so the events arrive from m_text or
    * m_button.
    */
   public synchronized void addComponentListener(ComponentListener l) { m_text.addComponentListener(l); m_button.addComponentListener(l); }
   public synchronized void addFocusListener(FocusListener l) { m_text.addFocusListener(l); m_button.addFocusListener(l); }
   public synchronized void addKeyListener(KeyListener l) { m_text.addKeyListener(l); m_button.addKeyListener(l); }
   public synchronized void addMouseListener(MouseListener l) { m_text.addMouseListener(l); m_button.addMouseListener(l); }
   public synchronized void addMouseMotionListener(MouseMotionListener l) { m_text.addMouseMotionListener(l); m_button.addMouseMotionListener(l); }
	public void addTextListener(TextListener l) { m_text.addTextListener(l); }

   /**
    * Each remove mirrors its add and detaches from the same children.
    */
   public synchronized void removeActionListener(ActionListener l) { m_text.removeActionListener(l); } 
   public synchronized void removeButtonActionListener(ActionListener l) { m_button.removeActionListener(l); } 
   public synchronized void removeComponentListener(ComponentListener l) { m_text.removeComponentListener(l); m_button.removeComponentListener(l); }
   public synchronized void removeFocusListener(FocusListener l) { m_text.removeFocusListener(l); m_button.removeFocusListener(l); }
   public synchronized void removeKeyListener(KeyListener l) { m_text.removeKeyListener(l); m_button.removeKeyListener(l); }
   public synchronized void removeMouseListener(MouseListener l) { m_text.removeMouseListener(l); m_button.removeMouseListener(l); }
   public synchronized void removeMouseMotionListener(MouseMotionListener l) { m_text.removeMouseMotionListener(l); m_button.removeMouseMotionListener(l); }
   public void removeTextListener(TextListener l) { m_text.removeTextListener(l); }

   public void setText(String text) { m_text.setText(text); }
   public String getText() { return m_text.getText(); }
   public void setButtonLabel(String aLabel) { m_button.setLabel(aLabel); }

   /**
    * Read-only is kept only as the text field's editable flag, inverted.
    */
   public void setReadOnly(boolean aReadOnly) { m_text.setEditable(!aReadOnly); }
   public boolean isReadOnly()
   {   
	   if (m_text.isEditable()) return false; else return true;
   };
}
