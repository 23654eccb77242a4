/*
 * Shows one component's GridBagConstraints in text fields and two radio groups, and lists its bean
 * properties in a SydaVio grid with labels in column 1 and editable values in column 2.
 * setCurrentBean fills every control from a GBLTGridBagLayout and the shared
 * GBLTFrame.m_componentProperties, or blanks them all when given null. Changes go the other way
 * through the parent frame: Enter in a field, Apply, a radio click or leaving a grid cell all call
 * updateCurrentComponent on it, and the get methods such as getgridx and getanchor turn the
 * current field and radio state into numbers. The inner listener classes only route AWT and grid
 * events to the dialog's handler methods after checking the event source. Every update path casts
 * getParent() to GBLTFrame, so the frame passed to the constructor must be one.
 */
import SydaVio.GXComboBox;
import SydaVio.GXCore1;
import SydaVio.GXProperties;
import SydaVio.SydaVioCore;
import SydaVio.SydaVioEvent;
import SydaVio.SydaVioListener;
import SydaVio.GXStyle;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.util.Vector;

/**
 * Dialog whose parent Frame must be a GBLTFrame, because Apply, Enter, radio changes and grid cell
 * changes all cast getParent() to that type and would throw ClassCastException otherwise.
 */
public class CPropertiesDialog extends Dialog {
	Vector<PropertyEditor> m_vectPropEdit;
	/**
	 * Component whose constraints and properties are on display, or null when nothing is shown;
	 * setCurrentBean uses it to skip a repeat load, and the resize handler uses its class to look
	 * up the label column width.
	 */
	Component m_currentBean;
	/**
	 * Property table; row 0 holds the column labels and each later row holds one property, with
	 * the name in column 1 and the value in column 2.
	 */
	SydaVioCore m_grid;
	//{{DECLARE_CONTROLS
	boolean fComponentsAdjusted = false;
	
	/**
	 * Holds the nine anchor radios in a three-by-three block on rows 1 to 3, under the bold
	 * "anchor:" label on row 0.
	 */
	Panel m_panelAnchor;
	Checkbox m_radNW;
	CheckboxGroup m_grpanchor;
	Checkbox m_radN;
	Checkbox m_radNE;
	Checkbox m_radW;
	Checkbox m_radC;
	Checkbox m_radE;
	Checkbox m_radSW;
	Checkbox m_radS;
	Checkbox m_radSE;
	Label label3;
	/**
	 * Holds the four fill radios stacked on rows 1 to 4, under the "fill:" label on row 0.
	 */
	Panel m_panelFill;
	Label label5;
	Checkbox m_radHORIZ;
	CheckboxGroup m_grpfill;
	Checkbox m_radVERT;
	Checkbox m_radBOTH;
	Checkbox m_radNONE;
	/**
	 * Holds the four inset fields and the Apply and Hide buttons in two rows of five columns.
	 */
	Panel m_panelInsets;
	Label m_lableft;
	Label m_labtop;
	Label m_labright;
	Label label1;
	TextField m_tfbottom;
	TextField m_tfleft;
	TextField m_tftop;
	TextField m_tfright;
	Label m_labbottom;
	/**
	 * The Apply button only asks the parent frame to update the current component; it reads no
	 * field itself.
	 */
	Button m_btnApply;
	Button m_hideButton;
	/**
	 * Holds the eight gridx to weighty labels in column 0 and their text fields in column 1, on
	 * rows 1 to 8.
	 */
	Panel m_panelGeneral;
	Label m_labgridx;
	Label m_labgridy;
	Label m_labgridwidth;
	Label m_labgridheight;
	Label m_labipadx;
	Label m_labipady;
	Label m_labweightx;
	Label m_labweighty;
	TextField m_tfgridx;
	TextField m_tfgridy;
	TextField m_tfgridwidth;
	TextField m_tfgridheight;
	TextField m_tfipadx;
	TextField m_tfipady;
	TextField m_tfweightx;
	TextField m_tfweighty;
	//}}

	public CPropertiesDialog(Frame parent, boolean modal)
	{
		// The modal flag is passed straight to Dialog; the rest of the constructor does not depend
		// on it.
		super(parent, modal);
		//{{INIT_CONTROLS
		setLayout(new GridBagLayout());
		// The dialog starts hidden; it only appears when show or setVisible(true) is called by the
		// owner.
		setVisible(false);
		// This size is replaced by the setBounds call at the end of the constructor, and that
		// final size is what addNotify later grows by the window insets.
		setSize(286, 442);
		m_panelAnchor = new Panel();
		GridBagLayout gblm_panelAnchor = new GridBagLayout();
		m_panelAnchor.setLayout(gblm_panelAnchor);
		// The setBounds values here and on the other children are replaced when GridBagLayout lays
		// the container out, so the constraints objects decide the real placement and size.
		m_panelAnchor.setBounds(253, 22, 143, 92);
		GridBagConstraints gbcm_panelAnchor = new GridBagConstraints();
		// Top-level grid: the general panel sits in column 0 across rows 0 and 1, the anchor and
		// fill panels stack in column 1, the insets panel spans row 2, and the property grid spans
		// row 5.
		gbcm_panelAnchor.gridx = 1;
		gbcm_panelAnchor.gridy = 0;
		gbcm_panelAnchor.weightx = 0.5;
		gbcm_panelAnchor.fill = GridBagConstraints.NONE;
		// The 15-pixel left inset keeps the radio panels apart from the general fields in column
		// 0.
		gbcm_panelAnchor.insets = new Insets(0,15,0,0);
		((GridBagLayout)getLayout()).setConstraints(m_panelAnchor, gbcm_panelAnchor);
		add(m_panelAnchor);
		m_grpanchor = new CheckboxGroup();
		// Radios start unselected and share one CheckboxGroup, so at most one anchor can be
		// selected at a time.
		m_radNW = new Checkbox("NW", m_grpanchor, false);
		m_radNW.setBounds(0, 23, 57, 23);
		GridBagConstraints gbcm_radNW = new GridBagConstraints();
		gbcm_radNW.gridx = 0;
		gbcm_radNW.gridy = 1;
		gbcm_radNW.anchor = GridBagConstraints.WEST;
		gbcm_radNW.fill = GridBagConstraints.BOTH;
		gbcm_radNW.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radNW, gbcm_radNW);
		m_panelAnchor.add(m_radNW);
		m_radN = new Checkbox("N", m_grpanchor, false);
		m_radN.setBounds(57, 23, 39, 23);
		GridBagConstraints gbcm_radN = new GridBagConstraints();
		gbcm_radN.gridx = 1;
		gbcm_radN.gridy = 1;
		gbcm_radN.anchor = GridBagConstraints.WEST;
		gbcm_radN.fill = GridBagConstraints.NONE;
		gbcm_radN.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radN, gbcm_radN);
		m_panelAnchor.add(m_radN);
		m_radNE = new Checkbox("NE", m_grpanchor, false);
		m_radNE.setBounds(96, 23, 47, 23);
		GridBagConstraints gbcm_radNE = new GridBagConstraints();
		gbcm_radNE.gridx = 2;
		gbcm_radNE.gridy = 1;
		gbcm_radNE.anchor = GridBagConstraints.WEST;
		gbcm_radNE.fill = GridBagConstraints.NONE;
		gbcm_radNE.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radNE, gbcm_radNE);
		m_panelAnchor.add(m_radNE);
		m_radW = new Checkbox("W", m_grpanchor, false);
		m_radW.setBounds(0, 46, 41, 23);
		GridBagConstraints gbcm_radW = new GridBagConstraints();
		gbcm_radW.gridx = 0;
		gbcm_radW.gridy = 2;
		gbcm_radW.anchor = GridBagConstraints.WEST;
		gbcm_radW.fill = GridBagConstraints.NONE;
		gbcm_radW.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radW, gbcm_radW);
		m_panelAnchor.add(m_radW);
		m_radC = new Checkbox("C", m_grpanchor, false);
		m_radC.setBounds(57, 46, 39, 23);
		GridBagConstraints gbcm_radC = new GridBagConstraints();
		gbcm_radC.gridx = 1;
		gbcm_radC.gridy = 2;
		gbcm_radC.anchor = GridBagConstraints.WEST;
		gbcm_radC.fill = GridBagConstraints.NONE;
		gbcm_radC.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radC, gbcm_radC);
		m_panelAnchor.add(m_radC);
		m_radE = new Checkbox("E", m_grpanchor, false);
		m_radE.setBounds(96, 46, 38, 23);
		GridBagConstraints gbcm_radE = new GridBagConstraints();
		gbcm_radE.gridx = 2;
		gbcm_radE.gridy = 2;
		gbcm_radE.anchor = GridBagConstraints.WEST;
		gbcm_radE.fill = GridBagConstraints.NONE;
		gbcm_radE.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radE, gbcm_radE);
		m_panelAnchor.add(m_radE);
		m_radSW = new Checkbox("SW", m_grpanchor, false);
		m_radSW.setBounds(0, 69, 49, 23);
		GridBagConstraints gbcm_radSW = new GridBagConstraints();
		gbcm_radSW.gridx = 0;
		gbcm_radSW.gridy = 3;
		gbcm_radSW.anchor = GridBagConstraints.WEST;
		gbcm_radSW.fill = GridBagConstraints.NONE;
		gbcm_radSW.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radSW, gbcm_radSW);
		m_panelAnchor.add(m_radSW);
		m_radS = new Checkbox("S", m_grpanchor, false);
		m_radS.setBounds(57, 69, 38, 23);
		GridBagConstraints gbcm_radS = new GridBagConstraints();
		gbcm_radS.gridx = 1;
		gbcm_radS.gridy = 3;
		gbcm_radS.anchor = GridBagConstraints.WEST;
		gbcm_radS.fill = GridBagConstraints.NONE;
		gbcm_radS.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radS, gbcm_radS);
		m_panelAnchor.add(m_radS);
		m_radSE = new Checkbox("SE", m_grpanchor, false);
		m_radSE.setBounds(96, 69, 46, 23);
		GridBagConstraints gbcm_radSE = new GridBagConstraints();
		gbcm_radSE.gridx = 2;
		gbcm_radSE.gridy = 3;
		gbcm_radSE.anchor = GridBagConstraints.WEST;
		gbcm_radSE.fill = GridBagConstraints.NONE;
		gbcm_radSE.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(m_radSE, gbcm_radSE);
		m_panelAnchor.add(m_radSE);
		// Row 0 of the anchor panel is this label alone, which is why the radio rows run from 1 to
		// 3.
		label3 = new Label("anchor:");
		label3.setBounds(0, 0, 57, 23);
		label3.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbcm_label3 = new GridBagConstraints();
		gbcm_label3.gridx = 0;
		gbcm_label3.gridy = 0;
		gbcm_label3.anchor = GridBagConstraints.WEST;
		gbcm_label3.fill = GridBagConstraints.NONE;
		gbcm_label3.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelAnchor.getLayout()).setConstraints(label3, gbcm_label3);
		m_panelAnchor.add(label3);
		m_panelFill = new Panel();
		GridBagLayout gblm_panelFill = new GridBagLayout();
		m_panelFill.setLayout(gblm_panelFill);
		// Sits at column 1, row 1, directly under the anchor panel, with the same 15-pixel left
		// inset.
		m_panelFill.setBounds(271, 114, 106, 115);
		GridBagConstraints gbcm_panelFill = new GridBagConstraints();
		gbcm_panelFill.gridx = 1;
		gbcm_panelFill.gridy = 1;
		gbcm_panelFill.fill = GridBagConstraints.NONE;
		gbcm_panelFill.insets = new Insets(0,15,0,0);	
		((GridBagLayout)getLayout()).setConstraints(m_panelFill, gbcm_panelFill);
		add(m_panelFill);
		// Row 0 label; the fill radios below it start at row 1.
		label5 = new Label("fill:");
		label5.setBounds(0, 0, 30, 23);
		label5.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbcm_label5 = new GridBagConstraints();
		gbcm_label5.gridx = 0;
		gbcm_label5.gridy = 0;
		gbcm_label5.anchor = GridBagConstraints.WEST;
		gbcm_label5.fill = GridBagConstraints.NONE;
		gbcm_label5.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelFill.getLayout()).setConstraints(label5, gbcm_label5);
		m_panelFill.add(label5);
		m_grpfill = new CheckboxGroup();
		// All four fill radios share m_grpfill, so choosing one deselects the others.
		m_radHORIZ = new Checkbox("HORIZONTAL", m_grpfill, false);
		m_radHORIZ.setBounds(0, 23, 106, 23);
		GridBagConstraints gbcm_radHORIZ = new GridBagConstraints();
		gbcm_radHORIZ.gridx = 0;
		gbcm_radHORIZ.gridy = 1;
		gbcm_radHORIZ.anchor = GridBagConstraints.WEST;
		gbcm_radHORIZ.fill = GridBagConstraints.NONE;
		gbcm_radHORIZ.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelFill.getLayout()).setConstraints(m_radHORIZ, gbcm_radHORIZ);
		m_panelFill.add(m_radHORIZ);
		m_radVERT = new Checkbox("VERTICAL", m_grpfill, false);
		m_radVERT.setBounds(0, 46, 87, 23);
		GridBagConstraints gbcm_radVERT = new GridBagConstraints();
		gbcm_radVERT.gridx = 0;
		gbcm_radVERT.gridy = 2;
		gbcm_radVERT.anchor = GridBagConstraints.WEST;
		gbcm_radVERT.fill = GridBagConstraints.NONE;
		gbcm_radVERT.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelFill.getLayout()).setConstraints(m_radVERT, gbcm_radVERT);
		m_panelFill.add(m_radVERT);
		m_radBOTH = new Checkbox("BOTH", m_grpfill, false);
		m_radBOTH.setBounds(0, 69, 63, 23);
		GridBagConstraints gbcm_radBOTH = new GridBagConstraints();
		gbcm_radBOTH.gridx = 0;
		gbcm_radBOTH.gridy = 3;
		gbcm_radBOTH.anchor = GridBagConstraints.WEST;
		gbcm_radBOTH.fill = GridBagConstraints.NONE;
		gbcm_radBOTH.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelFill.getLayout()).setConstraints(m_radBOTH, gbcm_radBOTH);
		m_panelFill.add(m_radBOTH);
		m_radNONE = new Checkbox("NONE", m_grpfill, false);
		m_radNONE.setBounds(0, 92, 65, 23);
		GridBagConstraints gbcm_radNONE = new GridBagConstraints();
		gbcm_radNONE.gridx = 0;
		gbcm_radNONE.gridy = 4;
		gbcm_radNONE.anchor = GridBagConstraints.WEST;
		gbcm_radNONE.fill = GridBagConstraints.NONE;
		gbcm_radNONE.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelFill.getLayout()).setConstraints(m_radNONE, gbcm_radNONE);
		m_panelFill.add(m_radNONE);
		m_panelInsets = new Panel();
		GridBagLayout gblm_panelInsets = new GridBagLayout();
		m_panelInsets.setLayout(gblm_panelInsets);
		m_panelInsets.setBounds(97, 229, 241, 79);
		m_panelInsets.setForeground(Color.black);
		// Spans both top-level columns on row 2; the 10-pixel bottom inset keeps it off the
		// property grid below.
		GridBagConstraints gbcm_panelInsets = new GridBagConstraints();
		gbcm_panelInsets.gridx = 0;
		gbcm_panelInsets.gridy = 2;
		gbcm_panelInsets.gridwidth = 2;
		gbcm_panelInsets.fill = GridBagConstraints.NONE;
		gbcm_panelInsets.insets = new Insets(0,0,10,0);	
		((GridBagLayout)getLayout()).setConstraints(m_panelInsets, gbcm_panelInsets);
		add(m_panelInsets);
		// Insets layout: row 1 holds bottom label, bottom field, left label, left field, Apply;
		// row 2 holds top label, top field, right label, right field, Hide.
		m_lableft = new Label("left", Label.RIGHT);
		m_lableft.setBounds(109, 28, 30, 23);
		GridBagConstraints gbcm_lableft = new GridBagConstraints();
		gbcm_lableft.gridx = 2;
		gbcm_lableft.gridy = 1;
		gbcm_lableft.anchor = GridBagConstraints.EAST;
		gbcm_lableft.fill = GridBagConstraints.NONE;
		gbcm_lableft.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_lableft, gbcm_lableft);
		m_panelInsets.add(m_lableft);
		m_labtop = new Label("top", Label.RIGHT);
		m_labtop.setBounds(21, 56, 31, 23);
		GridBagConstraints gbcm_labtop = new GridBagConstraints();
		gbcm_labtop.gridx = 0;
		gbcm_labtop.gridy = 2;
		gbcm_labtop.anchor = GridBagConstraints.EAST;
		gbcm_labtop.fill = GridBagConstraints.NONE;
		gbcm_labtop.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_labtop, gbcm_labtop);
		m_panelInsets.add(m_labtop);
		m_labright = new Label("right", Label.RIGHT);
		m_labright.setBounds(101, 56, 38, 23);
		GridBagConstraints gbcm_labright = new GridBagConstraints();
		gbcm_labright.gridx = 2;
		gbcm_labright.gridy = 2;
		gbcm_labright.anchor = GridBagConstraints.EAST;
		gbcm_labright.fill = GridBagConstraints.NONE;
		gbcm_labright.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_labright, gbcm_labright);
		m_panelInsets.add(m_labright);
		label1 = new Label("insets:", Label.RIGHT);
		label1.setBounds(0, 0, 52, 23);
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbcm_label1 = new GridBagConstraints();
		gbcm_label1.gridx = 0;
		gbcm_label1.gridy = 0;
		gbcm_label1.fill = GridBagConstraints.NONE;
		gbcm_label1.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(label1, gbcm_label1);
		m_panelInsets.add(label1);
		m_tfbottom = new TextField();
		m_tfbottom.setBounds(57, 28, 44, 23);
		GridBagConstraints gbcm_tfbottom = new GridBagConstraints();
		gbcm_tfbottom.gridx = 1;
		gbcm_tfbottom.gridy = 1;
		gbcm_tfbottom.fill = GridBagConstraints.NONE;
		gbcm_tfbottom.insets = new Insets(0, 5, 0, 0);
		// ipadx 20 adds 20 pixels to the field's minimum width, so short numbers such as 0 still
		// get a usable box; every text field in the dialog uses the same padding.
		gbcm_tfbottom.ipadx = 20;
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_tfbottom, gbcm_tfbottom);
		m_panelInsets.add(m_tfbottom);
		m_tfleft = new TextField();
		m_tfleft.setBounds(144, 28, 44, 23);
		GridBagConstraints gbcm_tfleft = new GridBagConstraints();
		gbcm_tfleft.gridx = 3;
		gbcm_tfleft.gridy = 1;
		gbcm_tfleft.fill = GridBagConstraints.NONE;
		gbcm_tfleft.insets = new Insets(0, 5, 0, 0);
		gbcm_tfleft.ipadx = 20;
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_tfleft, gbcm_tfleft);
		m_panelInsets.add(m_tfleft);
		m_tftop = new TextField();
		m_tftop.setBounds(57, 56, 44, 23);
		GridBagConstraints gbcm_tftop = new GridBagConstraints();
		gbcm_tftop.gridx = 1;
		gbcm_tftop.gridy = 2;
		gbcm_tftop.fill = GridBagConstraints.NONE;
		gbcm_tftop.insets = new Insets(0, 5, 0, 0);
		gbcm_tftop.ipadx = 20;
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_tftop, gbcm_tftop);
		m_panelInsets.add(m_tftop);
		m_tfright = new TextField();
		m_tfright.setBounds(144, 56, 44, 23);
		GridBagConstraints gbcm_tfright = new GridBagConstraints();
		gbcm_tfright.gridx = 3;
		gbcm_tfright.gridy = 2;
		gbcm_tfright.fill = GridBagConstraints.NONE;
		gbcm_tfright.insets = new Insets(0, 5, 0, 0);
		gbcm_tfright.ipadx = 20;
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_tfright, gbcm_tfright);
		m_panelInsets.add(m_tfright);
		m_labbottom = new Label("bottom", Label.RIGHT);
		m_labbottom.setBounds(0, 28, 52, 23);
		GridBagConstraints gbcm_labbottom = new GridBagConstraints();
		gbcm_labbottom.gridx = 0;
		gbcm_labbottom.gridy = 1;
		gbcm_labbottom.anchor = GridBagConstraints.EAST;
		gbcm_labbottom.fill = GridBagConstraints.NONE;
		gbcm_labbottom.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_labbottom, gbcm_labbottom);
		m_panelInsets.add(m_labbottom);
		m_btnApply = new Button();
		// SymAction dispatches on the event source object, not on this command string.
		m_btnApply.setActionCommand("button");
		m_btnApply.setLabel("Apply");
		m_btnApply.setBounds(198, 28, 43, 23);
		m_btnApply.setForeground(Color.black);
		m_btnApply.setBackground(Color.lightGray);
		GridBagConstraints gbcm_btnApply = new GridBagConstraints();
		gbcm_btnApply.gridx = 4;
		gbcm_btnApply.gridy = 1;
		gbcm_btnApply.anchor = GridBagConstraints.WEST;
		gbcm_btnApply.fill = GridBagConstraints.HORIZONTAL;
		// HORIZONTAL fill stretches Apply across column 4, whose minimum width is set to 60 pixels
		// after the generated block, so Apply and Hide line up at the same width.
		gbcm_btnApply.insets = new Insets(5, 10, 5, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_btnApply, gbcm_btnApply);
		m_panelInsets.add(m_btnApply);
		m_hideButton = new Button();
		m_hideButton.setLabel("Hide");
		m_hideButton.setBounds(198, 56, 43, 23);
		m_hideButton.setBackground(Color.lightGray);
		GridBagConstraints gbcm_hideButton = new GridBagConstraints();
		gbcm_hideButton.gridx = 4;
		gbcm_hideButton.gridy = 2;
		gbcm_hideButton.anchor = GridBagConstraints.WEST;
		gbcm_hideButton.fill = GridBagConstraints.HORIZONTAL;
		gbcm_hideButton.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)m_panelInsets.getLayout()).setConstraints(m_hideButton, gbcm_hideButton);
		m_panelInsets.add(m_hideButton);
		m_panelGeneral = new Panel();
		GridBagLayout gblm_panelGeneral = new GridBagLayout();
		m_panelGeneral.setLayout(gblm_panelGeneral);
		m_panelGeneral.setBounds(80, 33, 118, 184);
		// Spans rows 0 and 1 so the eight fields line up beside both radio panels; anchored east
		// to sit against the radio column, sharing spare width equally with the anchor panel
		// through its weightx of 0.5.
		GridBagConstraints gbcm_panelGeneral = new GridBagConstraints();
		gbcm_panelGeneral.gridx = 0;
		gbcm_panelGeneral.gridy = 0;
		gbcm_panelGeneral.gridheight = 2;
		gbcm_panelGeneral.weightx = 0.5;
		gbcm_panelGeneral.anchor = GridBagConstraints.EAST;
		gbcm_panelGeneral.fill = GridBagConstraints.NONE;
		gbcm_panelGeneral.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(m_panelGeneral, gbcm_panelGeneral);
		add(m_panelGeneral);
		// Labels are right-aligned and anchored east so their text ends next to the matching field
		// in column 1.
		m_labgridx = new Label("gridx", Label.RIGHT);
		m_labgridx.setBounds(29, 0, 40, 23);
		GridBagConstraints gbcm_labgridx = new GridBagConstraints();
		gbcm_labgridx.gridx = 0;
		gbcm_labgridx.gridy = 1;
		gbcm_labgridx.anchor = GridBagConstraints.EAST;
		gbcm_labgridx.fill = GridBagConstraints.NONE;
		gbcm_labgridx.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labgridx, gbcm_labgridx);
		m_panelGeneral.add(m_labgridx);
		m_labgridy = new Label("gridy", Label.RIGHT);
		m_labgridy.setBounds(29, 23, 40, 23);
		GridBagConstraints gbcm_labgridy = new GridBagConstraints();
		gbcm_labgridy.gridx = 0;
		gbcm_labgridy.gridy = 2;
		gbcm_labgridy.anchor = GridBagConstraints.EAST;
		gbcm_labgridy.fill = GridBagConstraints.NONE;
		gbcm_labgridy.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labgridy, gbcm_labgridy);
		m_panelGeneral.add(m_labgridy);
		m_labgridwidth = new Label("gridwidth", Label.RIGHT);
		m_labgridwidth.setBounds(5, 46, 64, 23);
		GridBagConstraints gbcm_labgridwidth = new GridBagConstraints();
		gbcm_labgridwidth.gridx = 0;
		gbcm_labgridwidth.gridy = 3;
		gbcm_labgridwidth.anchor = GridBagConstraints.EAST;
		gbcm_labgridwidth.fill = GridBagConstraints.NONE;
		gbcm_labgridwidth.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labgridwidth, gbcm_labgridwidth);
		m_panelGeneral.add(m_labgridwidth);
		m_labgridheight = new Label("gridheight", Label.RIGHT);
		m_labgridheight.setBounds(0, 69, 69, 23);
		GridBagConstraints gbcm_labgridheight = new GridBagConstraints();
		gbcm_labgridheight.gridx = 0;
		gbcm_labgridheight.gridy = 4;
		gbcm_labgridheight.anchor = GridBagConstraints.EAST;
		gbcm_labgridheight.fill = GridBagConstraints.NONE;
		gbcm_labgridheight.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labgridheight, gbcm_labgridheight);
		m_panelGeneral.add(m_labgridheight);
		m_labipadx = new Label("ipadx", Label.RIGHT);
		m_labipadx.setBounds(26, 92, 43, 23);
		GridBagConstraints gbcm_labipadx = new GridBagConstraints();
		gbcm_labipadx.gridx = 0;
		gbcm_labipadx.gridy = 5;
		gbcm_labipadx.anchor = GridBagConstraints.EAST;
		gbcm_labipadx.fill = GridBagConstraints.NONE;
		gbcm_labipadx.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labipadx, gbcm_labipadx);
		m_panelGeneral.add(m_labipadx);
		m_labipady = new Label("ipady", Label.RIGHT);
		m_labipady.setBounds(26, 115, 43, 23);
		GridBagConstraints gbcm_labipady = new GridBagConstraints();
		gbcm_labipady.gridx = 0;
		gbcm_labipady.gridy = 6;
		gbcm_labipady.anchor = GridBagConstraints.EAST;
		gbcm_labipady.fill = GridBagConstraints.NONE;
		gbcm_labipady.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labipady, gbcm_labipady);
		m_panelGeneral.add(m_labipady);
		m_labweightx = new Label("weightx", Label.RIGHT);
		m_labweightx.setBounds(14, 138, 55, 23);
		GridBagConstraints gbcm_labweightx = new GridBagConstraints();
		gbcm_labweightx.gridx = 0;
		gbcm_labweightx.gridy = 7;
		gbcm_labweightx.anchor = GridBagConstraints.EAST;
		gbcm_labweightx.fill = GridBagConstraints.NONE;
		gbcm_labweightx.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labweightx, gbcm_labweightx);
		m_panelGeneral.add(m_labweightx);
		m_labweighty = new Label("weighty", Label.RIGHT);
		m_labweighty.setBounds(14, 161, 55, 23);
		GridBagConstraints gbcm_labweighty = new GridBagConstraints();
		gbcm_labweighty.gridx = 0;
		gbcm_labweighty.gridy = 8;
		gbcm_labweighty.anchor = GridBagConstraints.EAST;
		gbcm_labweighty.fill = GridBagConstraints.NONE;
		gbcm_labweighty.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_labweighty, gbcm_labweighty);
		m_panelGeneral.add(m_labweighty);
		// Each field sits on the same row as its label, for example gridx on row 1 and weighty on
		// row 8.
		m_tfgridx = new TextField();
		m_tfgridx.setBounds(74, 0, 44, 23);
		GridBagConstraints gbcm_tfgridx = new GridBagConstraints();
		gbcm_tfgridx.gridx = 1;
		gbcm_tfgridx.gridy = 1;
		gbcm_tfgridx.fill = GridBagConstraints.NONE;
		gbcm_tfgridx.insets = new Insets(0, 5, 0, 0);
		gbcm_tfgridx.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfgridx, gbcm_tfgridx);
		m_panelGeneral.add(m_tfgridx);
		m_tfgridy = new TextField();
		m_tfgridy.setBounds(74, 23, 44, 23);
		GridBagConstraints gbcm_tfgridy = new GridBagConstraints();
		gbcm_tfgridy.gridx = 1;
		gbcm_tfgridy.gridy = 2;
		gbcm_tfgridy.fill = GridBagConstraints.NONE;
		gbcm_tfgridy.insets = new Insets(0, 5, 0, 0);
		gbcm_tfgridy.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfgridy, gbcm_tfgridy);
		m_panelGeneral.add(m_tfgridy);
		m_tfgridwidth = new TextField();
		m_tfgridwidth.setBounds(74, 46, 44, 23);
		GridBagConstraints gbcm_tfgridwidth = new GridBagConstraints();
		gbcm_tfgridwidth.gridx = 1;
		gbcm_tfgridwidth.gridy = 3;
		gbcm_tfgridwidth.fill = GridBagConstraints.NONE;
		gbcm_tfgridwidth.insets = new Insets(0, 5, 0, 0);
		gbcm_tfgridwidth.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfgridwidth, gbcm_tfgridwidth);
		m_panelGeneral.add(m_tfgridwidth);
		m_tfgridheight = new TextField();
		m_tfgridheight.setBounds(74, 69, 44, 23);
		GridBagConstraints gbcm_tfgridheight = new GridBagConstraints();
		gbcm_tfgridheight.gridx = 1;
		gbcm_tfgridheight.gridy = 4;
		gbcm_tfgridheight.fill = GridBagConstraints.NONE;
		gbcm_tfgridheight.insets = new Insets(0, 5, 0, 0);
		gbcm_tfgridheight.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfgridheight, gbcm_tfgridheight);
		m_panelGeneral.add(m_tfgridheight);
		m_tfipadx = new TextField();
		m_tfipadx.setBounds(74, 92, 44, 23);
		GridBagConstraints gbcm_tfipadx = new GridBagConstraints();
		gbcm_tfipadx.gridx = 1;
		gbcm_tfipadx.gridy = 5;
		gbcm_tfipadx.fill = GridBagConstraints.NONE;
		gbcm_tfipadx.insets = new Insets(0, 5, 0, 0);
		gbcm_tfipadx.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfipadx, gbcm_tfipadx);
		m_panelGeneral.add(m_tfipadx);
		m_tfipady = new TextField();
		m_tfipady.setBounds(74, 115, 44, 23);
		GridBagConstraints gbcm_tfipady = new GridBagConstraints();
		gbcm_tfipady.gridx = 1;
		gbcm_tfipady.gridy = 6;
		gbcm_tfipady.fill = GridBagConstraints.NONE;
		gbcm_tfipady.insets = new Insets(0, 5, 0, 0);
		gbcm_tfipady.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfipady, gbcm_tfipady);
		m_panelGeneral.add(m_tfipady);
		m_tfweightx = new TextField();
		m_tfweightx.setBounds(74, 138, 44, 23);
		GridBagConstraints gbcm_tfweightx = new GridBagConstraints();
		gbcm_tfweightx.gridx = 1;
		gbcm_tfweightx.gridy = 7;
		gbcm_tfweightx.fill = GridBagConstraints.NONE;
		gbcm_tfweightx.insets = new Insets(0, 5, 0, 0);
		gbcm_tfweightx.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfweightx, gbcm_tfweightx);
		m_panelGeneral.add(m_tfweightx);
		m_tfweighty = new TextField();
		m_tfweighty.setBounds(74, 161, 44, 23);
		GridBagConstraints gbcm_tfweighty = new GridBagConstraints();
		gbcm_tfweighty.gridx = 1;
		gbcm_tfweighty.gridy = 8;
		gbcm_tfweighty.fill = GridBagConstraints.NONE;
		gbcm_tfweighty.insets = new Insets(0, 5, 0, 0);
		gbcm_tfweighty.ipadx = 20;
		((GridBagLayout)m_panelGeneral.getLayout()).setConstraints(m_tfweighty, gbcm_tfweighty);
		m_panelGeneral.add(m_tfweighty);
		//}}

		gblm_panelInsets.columnWidths = new int[5];
		// Sets only column 4's minimum to 60 pixels; the other entries stay 0, which leaves those
		// columns at their components' own sizes.
		gblm_panelInsets.columnWidths[4] = 60;
		
		// The three-argument constructor runs this one first and then replaces this title.
		setTitle("Constraints & Properties");
		m_vectPropEdit = new Vector<PropertyEditor>();
		// The grid is added to the dialog's GridBagLayout like any other component.
		m_grid = new SydaVioCore();
		
		// Only this child has a nonzero weighty, so all extra height on resize goes to the
		// property grid; with weightx 1 and BOTH fill it also takes extra width.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		((GridBagLayout)getLayout()).setConstraints(m_grid, gbc);
		add(m_grid);
				
		// One header row means row 0 carries the labels set by setColLabels, so property i always
		// lands in row i+1.
		m_grid.setHeaderCols(-1);
		m_grid.setHeaderRows(1);
		
		// Starts with no rows and three columns: column 0 is given zero width below, column 1
		// holds names and column 2 holds values.
		m_grid.storeRowCount(0);
		m_grid.storeColCount(3);
		
		// the properties column 1 is read-only
		GXStyle style = m_grid.standardStyle();
		style.setHorizontalAlignment(GXStyle.coHorzAlignLeft);
		style.setReadOnly(true);
		// Column 1 holds labels and is left-aligned and read-only; only column 2 takes edits.
		m_grid.setColStyle(1, style);
		
		// set the properties column 2 to editable
		GXStyle style2 = new GXStyle();
		// Column 2 stays editable, so plain properties without tags or a custom editor can be
		// typed in directly.
		style2.setReadOnly(false);
		m_grid.setColStyle(2, style2);
		
		// Selection is limited to single cells, and the current row and column are not
		// highlighted.
		m_grid.setFocusRectType(GXCore1.nNorm);
		m_grid.setSelectionMode(GXProperties.nCellOnly);
		m_grid.setMarkCurCol(false);
		m_grid.setMarkCurRow(false);
		// Rows and columns cannot be reordered, which keeps row i+1 tied to property editor i.
		m_grid.setMoveCols(false);
		m_grid.setMoveRows(false);
		m_grid.setTrackRowHeightMode(GXProperties.modeNoTrack);
		// Users may drag column widths one at a time, but row heights are fixed.
		m_grid.setTrackColWidthMode(GXProperties.modeSingleTrack);
		m_grid.setBackground(new Color(255, 255, 255));
		m_grid.setForeground(new Color(0, 0, 0));
		m_grid.setBorder(true);
		// Zero width hides column 0; setCurrentBean sets it to 0 again each time it sizes the
		// columns.
		m_grid.storeColWidth(0, 0);
		// Grid events are routed to CLayoutGridListener, which reacts only when the current cell
		// is left.
		CLayoutGridListener layoutListener = new CLayoutGridListener();
		m_grid.addSydaVioListener(layoutListener);
		// Closing the window hides it through Dialog1_WindowClosing instead of disposing it.
		addWindowListener(new SymWindow(this));
		
		// Handler to take care of CR's in all text fields
		// that affect the binding of the components
		SymAction lSymAction = new SymAction();
		// A TextField fires an ActionEvent only when Enter is pressed, so each of the twelve
		// fields updates the component on Enter, not on every keystroke.
		m_tfgridx.addActionListener(lSymAction);
		m_btnApply.addActionListener(lSymAction);
		m_tfgridy.addActionListener(lSymAction);
		m_tfgridwidth.addActionListener(lSymAction);
		m_tfgridheight.addActionListener(lSymAction);
		m_tfipadx.addActionListener(lSymAction);
		m_tfipady.addActionListener(lSymAction);
		m_tfbottom.addActionListener(lSymAction);
		m_tfleft.addActionListener(lSymAction);
		m_tftop.addActionListener(lSymAction);
		m_tfright.addActionListener(lSymAction);
		m_tfweightx.addActionListener(lSymAction);
		m_tfweighty.addActionListener(lSymAction);
		// Handler for state changed on radio buttons
		SymItemListener lSymItemListener = new SymItemListener();
		// All thirteen radios, four fill and nine anchor, share one item listener that triggers
		// the same update.
		m_radHORIZ.addItemListener(lSymItemListener);
		m_radVERT.addItemListener(lSymItemListener);
		m_radBOTH.addItemListener(lSymItemListener);
		m_radNONE.addItemListener(lSymItemListener);
		m_radNW.addItemListener(lSymItemListener);
		m_radN.addItemListener(lSymItemListener);
		m_radNE.addItemListener(lSymItemListener);
		m_radW.addItemListener(lSymItemListener);
		m_radSW.addItemListener(lSymItemListener);
		m_radS.addItemListener(lSymItemListener);
		m_radC.addItemListener(lSymItemListener);
		m_radE.addItemListener(lSymItemListener);
		m_radSE.addItemListener(lSymItemListener);
		// handler for component resize, keeps the value column fitted to the grid
		addComponentListener(new SymComponent(this));
		// The Hide button shares the action listener; SymAction tells it apart by source.
		m_hideButton.addActionListener(lSymAction);
		// handler to clean up the grid/properties dialog when this receives
		// the windowDeactivated event
		addWindowListener(new CInnerWindowEvent(this));
		// resets radio buttons
		m_grpfill.setSelectedCheckbox(null);
		// With no anchor or fill selected, getanchor and getfill return -99 until setCurrentBean
		// selects one.
		m_grpanchor.setSelectedCheckbox(null);
		// Final position and size, 270 by 430; addNotify later enlarges this by the window's
		// border insets.
		setBounds(340,20,270,430);
	}

	/**
	 * Grows the dialog by its insets and shifts the components accordingly, only once.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parent's addNotify.
		Dimension d = getSize();

		// The peer is created here, and the window insets are only known after it exists, so the
		// size is recorded before and the insets read after.
		super.addNotify();
		// the adjustment is done only the first time
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		// Example: with insets left 4, right 4, top 23 and bottom 4, a 270 by 430 dialog becomes
		// 278 by 457, and a child at (0, 0) moves to (4, 23).
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		// The flag keeps a second addNotify, such as after the peer is removed and created again,
		// from growing the dialog and shifting the children twice.
		fComponentsAdjusted = true;
	}
	public CPropertiesDialog(Frame parent, String title, boolean modal)
	{
		// Runs the full setup first, then replaces the "Constraints & Properties" title with the
		// given one.
		this(parent, modal);
		setTitle(title);
	}
	public synchronized void show()
	{
		// Only delegates to Dialog.show; the synchronized modifier adds a lock on this dialog
		// around that call.
		super.show();
	}
	



	void Dialog1_WindowClosing(WindowEvent event)
	{
		// Hiding keeps the dialog, its fields and m_currentBean intact, so showing it again brings
		// back the same state.
		hide();
	}
	

	/**
	 * Pressing Apply has the same effect as pressing Enter in a field, except that focus is not
	 * moved first.
	 */
	void mBtnApply_Action(ActionEvent event)
	{
		((GBLTFrame)getParent()).updateCurrentComponent();
	}


	/**
	 * Parses the field text with Integer, so empty text, as after setCurrentBean(null), or text
	 * such as "1.5" or " 2" throws NumberFormatException to the caller.
	 */
	int getgridx() throws NumberFormatException
	{
		return  (new Integer( m_tfgridx.getText() )).intValue();
	}
	int getgridy() throws NumberFormatException
	{
		return  (new Integer( m_tfgridy.getText() )).intValue();
	}
	int getgridwidth() throws NumberFormatException
	{
		return  (new Integer( m_tfgridwidth.getText() )).intValue();
	}
	int getgridheight() throws NumberFormatException
	{
		return  (new Integer( m_tfgridheight.getText() )).intValue();
	}
	int getipadx() throws NumberFormatException
	{
		return  (new Integer( m_tfipadx.getText() )).intValue();
	}
	int getipady() throws NumberFormatException
	{
		return  (new Integer( m_tfipady.getText() )).intValue();
	}
	/**
	 * Parses with Double, so "0.5" and "1e1" both work, while empty text throws
	 * NumberFormatException.
	 */
	double getweightx() throws NumberFormatException
	{
		return (new Double(m_tfweightx.getText())).doubleValue();
	}
	double getweighty() throws NumberFormatException
	{
		return (new Double(m_tfweighty.getText())).doubleValue();
	}
	/**
	 * The four inset getters parse like the grid getters and throw NumberFormatException on empty
	 * or non-integer text.
	 */
	int getinsetBottom() throws NumberFormatException
	{
		return (new Integer(m_tfbottom.getText())).intValue();
	}
	int getinsetLeft() throws NumberFormatException
	{
		return (new Integer(m_tfleft.getText())).intValue();
	}
	int getinsetTop() throws NumberFormatException
	{
		return (new Integer(m_tftop.getText())).intValue();
	}
	int getinsetRight() throws NumberFormatException
	{
		return (new Integer(m_tfright.getText())).intValue();
	}
	/**
	 * Maps the selected radio to its GridBagConstraints anchor constant by comparing object
	 * identity; returns -99 when no anchor radio is selected.
	 */
	int getanchor()
	{
		Checkbox checkSelected = m_grpanchor.getSelectedCheckbox();
		if(checkSelected == m_radNW)
			return GridBagConstraints.NORTHWEST;
		if(checkSelected == m_radN)
			return GridBagConstraints.NORTH;
		if(checkSelected == m_radNE)
			return GridBagConstraints.NORTHEAST;
		if(checkSelected == m_radE)
			return GridBagConstraints.EAST;
		if(checkSelected == m_radSE)
			return GridBagConstraints.SOUTHEAST;
		if(checkSelected == m_radS)
			return GridBagConstraints.SOUTH;
		if(checkSelected == m_radSW)
			return GridBagConstraints.SOUTHWEST;
		if(checkSelected == m_radW)
			return GridBagConstraints.WEST;
		if(checkSelected == m_radC)
			return GridBagConstraints.CENTER;
		return -99;
	}
	/**
	 * Same scheme for the fill group: HORIZONTAL, VERTICAL, BOTH or NONE, or -99 when nothing is
	 * selected.
	 */
	int getfill()
	{
		Checkbox checkSelected = m_grpfill.getSelectedCheckbox();
		if(checkSelected == m_radHORIZ)
			return GridBagConstraints.HORIZONTAL;
		if(checkSelected == m_radVERT)
			return GridBagConstraints.VERTICAL;
		if(checkSelected == m_radBOTH)
			return GridBagConstraints.BOTH;
		if(checkSelected == m_radNONE)
			return GridBagConstraints.NONE;
		return -99;
	}

	/**
	 * setText does not fire an ActionEvent, so filling the fields never triggers
	 * updateCurrentComponent by itself.
	 */
	void setgridx(int val)
	{
		m_tfgridx.setText(new Integer(val).toString());
	}
	void setgridy(int val)
	{
		m_tfgridy.setText(new Integer(val).toString());
	}
	void setgridwidth(int val)
	{
		m_tfgridwidth.setText(new Integer(val).toString());
	}
	void setgridheight(int val)
	{
		m_tfgridheight.setText(new Integer(val).toString());
	}

	void setipadx(int val)
	{
		m_tfipadx.setText(new Integer(val).toString());
	}
	void setipady(int val)
	{
		m_tfipady.setText(new Integer(val).toString());
	}
	/**
	 * Double.toString formats whole numbers with a fraction, so 1 shows as "1.0" and 0.5 as "0.5";
	 * getweightx parses both back.
	 */
	void setweightx(double val)
	{
		m_tfweightx.setText(new Double(val).toString());
	}
	void setweighty(double val)
	{
		m_tfweighty.setText(new Double(val).toString());
	}
	void setinsetBottom(int val)
	{
		m_tfbottom.setText(new Integer(val).toString());
	}
	void setinsetLeft(int val)
	{
		m_tfleft.setText(new Integer(val).toString());
	}
	void setinsetTop(int val)
	{
		m_tftop.setText(new Integer(val).toString());
	}
	void setinsetRight(int val)
	{
		m_tfright.setText(new Integer(val).toString());
	}
	/**
	 * Values that match no case leave the previous radio selected; selecting one through code does
	 * not fire an ItemEvent, so no update is triggered.
	 */
	void setanchor(int val)
	{
		switch(val)
		{
			case GridBagConstraints.NORTHWEST:
    			m_grpanchor.setSelectedCheckbox(m_radNW);
				break;
			case GridBagConstraints.NORTHEAST:
    			m_grpanchor.setSelectedCheckbox(m_radNE);
				break;
			case GridBagConstraints.NORTH:
    			m_grpanchor.setSelectedCheckbox(m_radN);
				break;
			case GridBagConstraints.EAST:
				m_grpanchor.setSelectedCheckbox(m_radE);
				break;
			case GridBagConstraints.SOUTHEAST:
				m_grpanchor.setSelectedCheckbox(m_radSE);
				break;
			case GridBagConstraints.SOUTH:
    			m_grpanchor.setSelectedCheckbox(m_radS);
				break;
			case GridBagConstraints.SOUTHWEST:
    			m_grpanchor.setSelectedCheckbox(m_radSW);
				break;
			case GridBagConstraints.WEST:
    			m_grpanchor.setSelectedCheckbox(m_radW);
				break;
			case GridBagConstraints.CENTER:
    			m_grpanchor.setSelectedCheckbox(m_radC);
				break;
		}
	}
	/**
	 * Unknown fill values also leave the current selection unchanged.
	 */
	void setfill(int val)
	{
		switch(val)
		{
			case GridBagConstraints.HORIZONTAL:
    			m_grpfill.setSelectedCheckbox(m_radHORIZ);
				break;
			case GridBagConstraints.VERTICAL:
    			m_grpfill.setSelectedCheckbox(m_radVERT);
				break;
			case GridBagConstraints.BOTH:
    			m_grpfill.setSelectedCheckbox(m_radBOTH);
				break;
			case GridBagConstraints.NONE:
    			m_grpfill.setSelectedCheckbox(m_radNONE);
				break;
		}
	}

	/**
	 * Loads a component into the dialog, or clears it on null, then rebuilds the property grid
	 * from the shared component properties; calling it again with the same component does nothing,
	 * so the grid is not refreshed for it.
	 */
	void setCurrentBean(GBLTGridBagLayout gbl, Component bean)
	{
		// A null bean while nothing is shown also returns here, before the grid rows are removed.
		if(m_currentBean == bean)
			return;
		// remove everything from the grid
		if(m_grid.getRowCount() > 0)
			m_grid.removeRows(0, (m_grid.getRowCount()-1), 0, 0);
		// Null blanks all twelve fields and clears both radio groups, after which the numeric
		// getters throw and getanchor and getfill return -99.
		if(bean == null)
		{

			m_currentBean = null;

			m_tfgridx.setText( "" );
			m_tfgridy.setText( "" );
			m_tfgridwidth.setText( "" );
			m_tfgridheight.setText( "" );
			m_tfipadx.setText( "" );
			m_tfipady.setText( "" );
			m_tfbottom.setText("");
			m_tfleft.setText("");
			m_tftop.setText("");
			m_tfright.setText("");
			m_tfweightx.setText("");
			m_tfweighty.setText("");
			m_grpfill.setSelectedCheckbox(null);
			m_grpanchor.setSelectedCheckbox(null);
			return;
		}
		// Set before the grid is filled because the label width and label array are looked up from
		// this field's class.
		m_currentBean = bean;
		// show the constraints of the component
		GridBagConstraints gbc = gbl.getConstraints(bean);
		// Grid position and span pass through gbl's toLogicalXY and toLogicalWidth_Height, so the
		// fields show those converted numbers, not the raw constraint fields.
		setgridx( gbl.toLogicalXY(gbc.gridx) );
      setgridy( gbl.toLogicalXY(gbc.gridy) );
      setgridwidth( gbl.toLogicalWidth_Height(gbc.gridwidth) );
      setgridheight( gbl.toLogicalWidth_Height(gbc.gridheight) );
      setipadx( gbc.ipadx );
      setipady(gbc.ipady);
      setweightx(gbc.weightx);
      setweighty(gbc.weighty);
      // Inset values are copied straight from the Insets object, unlike the converted grid
      // position and span.
      setinsetBottom(gbc.insets.bottom);
			setinsetLeft(gbc.insets.left);
			setinsetTop(gbc.insets.top);
			setinsetRight(gbc.insets.right);
			// setanchor and setfill select radios without firing ItemEvents, so loading a
			// component does not push its values back.
			setanchor(gbc.anchor);
			setfill(gbc.fill);
			// set the grid cols up so that the first col has a width of 0
			// and the 2nd col has the label col width of the bean's class,
			// taken from the component properties
			int nMaxPixels = GBLTFrame.m_componentProperties.getLabelColWidthForClass(m_currentBean.getClass()).intValue();
			// 12 pixels of slack between the grid width and the column widths
			nMaxPixels += 12;
			// calculate the col width of the 1st column
			m_grid.storeColWidth(0, 0);
			// Example: a label width of 80 gives 92 for column 1; with a 260-pixel grid and a
			// 16-pixel scrollbar, column 2 gets 260 - 92 - 16 - 10 = 142.
			m_grid.storeColWidth(1, nMaxPixels);
			// now get the width of the scrollbar from the grid
			int scrollWidth = m_grid.getVScrollbar().getSize().width;
			// use the remaining width to make up the col width of the second column
			m_grid.storeColWidth(2, m_grid.getSize().width - nMaxPixels - scrollWidth - 10);
			// get property editors for selected component
			Vector propEdits = GBLTFrame.m_componentProperties.getPropertyEditorsForComponent(bean);
			// plug the rows in, the +1 below is because of the first row with the col labels
			m_grid.insertRows(0, (propEdits.size()+1));
			// set new col labels
			String labels[] = {"Property", "Value"};
			// The labels fill the header row that was added as row 0 by the insertRows call above.
			m_grid.setColLabels(labels);
			// Labels are indexed in step with propEdits, so label i names editor i and must exist
			// for every non-null editor.
			String[] stringLabels = GBLTFrame.m_componentProperties.getLabelArrayForClass(m_currentBean.getClass());
			String sz;
			GXStyle sStyle;
			GXStyle sEditStyle;
			PropertyEditor pe;
			// fill the grid...first loop through the property editors
			for(int i=0; i<propEdits.size(); i++)
			{
				// Each property editor gets row i+1, since row 0 holds the column labels.
				pe = (PropertyEditor)propEdits.elementAt(i);
				// A null editor leaves its inserted row empty, with no label and no value.
				if(pe != null)
				{
					// put the label in the grid
					m_grid.setCellValue(i+1, 1, stringLabels[i]);
					// editors with tags get a combo box, editors with a
					// custom editor get a read-only browse edit control
					String[] sTags = pe.getTags();
					// Editors with tags get a combo box listing the tags; editors without tags
					// that support a custom editor get a browse control; others keep column 2's
					// plain editable style.
					if (sTags != null)
					{
						sStyle = new GXStyle();
						// The cell's current style is read, changed and stored back, so the
						// changes apply to this one value cell only.
						m_grid.getStyleRowCol(i+1, 2, sStyle);
						sStyle.setIncludeEnabled(true);
						sStyle.setIncludeAllowEnter(true);
						sStyle.setEnabled(true);
						sStyle.setAllowEnter(true);
						GXComboBox gxCombo = new GXComboBox(m_grid);
						sStyle.setControl(gxCombo);
						String tags= "";
						// Tags are joined with newlines and no trailing newline, for example {"A",
						// "B", "C"} becomes "A\nB\nC" for setChoice.
						for (int nIndex=0; nIndex<sTags.length-1; nIndex++)
						{
							tags+= sTags[nIndex] + "\n";
						}
						tags+= sTags[sTags.length-1];
						sStyle.setChoice(tags);
						m_grid.storeStyleRowCol(i+1, 2, sStyle);
					} else if(pe.supportsCustomEditor()) 
					{
						// Custom-editor properties are changed through the browse button and not
						// by typing, so Enter is not allowed in this cell.
						sEditStyle = new GXStyle();
						m_grid.getStyleRowCol(i+1, 2, sEditStyle);
						sEditStyle.setIncludeEnabled(true);
						sEditStyle.setIncludeAllowEnter(true);
						sEditStyle.setEnabled(true);
						sEditStyle.setAllowEnter(false);
						GXBrowseEdit gxBrowseEdit = new GXBrowseEdit(m_grid);
						// force no edit through a browseEdit control
						gxBrowseEdit.setReadOnly(true);
						// The browse button's action goes to a BrowseEditOnActionListener bound to
						// this control.
						BrowseEditOnActionListener boea = new BrowseEditOnActionListener(gxBrowseEdit);
						gxBrowseEdit.addButtonActionListener(boea);
						sEditStyle.setControl(gxBrowseEdit);
						m_grid.storeStyleRowCol(i+1, 2, sEditStyle);
					}
					// put the value (as text) into the grid
					sz = GBLTFrame.m_componentProperties.GBLTgetPropertyAsText(pe);
					// The value text is written for every non-null editor, including those with a
					// combo or browse control, after any cell style is stored.
					m_grid.setCellValue(i+1, 2, sz );
				
				}
			}
			// Repaints once after all rows are filled, instead of after each cell.
			m_grid.repaint();
	}

	/**
	 * Handles Enter in any of the twelve constraint fields.
	 */
	void TextField_EnterHit(ActionEvent event)
	{
		// Focus moves to the dialog first, so the field has lost focus by the time the parent
		// frame updates the component.
		requestFocus();
		 ((GBLTFrame)getParent()).updateCurrentComponent();
	}

	/**
	 * Runs for every item event on the thirteen radios; the event itself is not looked at.
	 */
	void RadioButton_StateChanged(ItemEvent event)
	{
		 ((GBLTFrame)getParent()).updateCurrentComponent();
	}

	/**
	 * With no component loaded the column widths are left as they are.
	 */
	void CPropertiesDialog_ComponentResized(ComponentEvent event)
	{
		if(m_currentBean == null)
			return;
		int nMaxPixels = GBLTFrame.m_componentProperties.getLabelColWidthForClass(m_currentBean.getClass()).intValue();
		// 12 pixels of slack between the grid width and the column widths
		nMaxPixels += 12;
		// Only column 2 is resized: with a 300-pixel grid, label width 80 and a 16-pixel scrollbar
		// it becomes 300 - 92 - 16 - 10 = 182, and column 1 keeps its width.
		m_grid.storeColWidth(2, m_grid.getSize().width - nMaxPixels - m_grid.getVScrollbar().getSize().width - 10);
	}
	
	/**
	 * Hides without clearing the fields or m_currentBean, like closing the window.
	 */
	void mHideButton_ActionPerformed(ActionEvent event)
	{
		// Hide the Dialog
		setVisible(false);	
	}

	/**
	 * Routes action events by comparing the source with each field and button; sources not listed
	 * are ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// Apply goes to mBtnApply_Action, the twelve text fields to TextField_EnterHit, and
			// the Hide button to mHideButton_ActionPerformed.
			if (object == m_btnApply)
				mBtnApply_Action(event);
			else
			if (object == m_tfgridx)
				TextField_EnterHit(event);
			else
			if (object == m_tfgridy)
				TextField_EnterHit(event);
			else
			if (object == m_tfgridwidth)
				TextField_EnterHit(event);
			else
			if (object == m_tfgridheight)
				TextField_EnterHit(event);
			else
			if (object == m_tfipadx)
				TextField_EnterHit(event);
			else
			if (object == m_tfipady)
				TextField_EnterHit(event);
			else
			if (object == m_tfbottom)
				TextField_EnterHit(event);
			else
			if (object == m_tfleft)
				TextField_EnterHit(event);
			else
			if (object == m_tftop)
				TextField_EnterHit(event);
			else
			if (object == m_tfright)
				TextField_EnterHit(event);
			else
			if (object == m_tfweightx)
				TextField_EnterHit(event);
			else
			if (object == m_tfweighty)
				TextField_EnterHit(event);
			else
			if (object == m_hideButton)
				mHideButton_ActionPerformed(event);
		}
	}

	/**
	 * Routes item events from the thirteen radios to RadioButton_StateChanged; any other source is
	 * ignored.
	 */
	class SymItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{ 
			Object object = event.getSource();
			if (object == m_radHORIZ)
				RadioButton_StateChanged(event);
			else
			if (object == m_radVERT)
				RadioButton_StateChanged(event);
			else
			if (object == m_radBOTH)
				RadioButton_StateChanged(event);
			else
			if (object == m_radNONE)
				RadioButton_StateChanged(event);
			else
			if (object == m_radNW)
				RadioButton_StateChanged(event);
			else
			if (object == m_radN)
				RadioButton_StateChanged(event);
			else
			if (object == m_radNE)
				RadioButton_StateChanged(event);
			else
			if (object == m_radE)
				RadioButton_StateChanged(event);
			else
			if (object == m_radSE)
				RadioButton_StateChanged(event);
			else
			if (object == m_radS)
				RadioButton_StateChanged(event);
			else
			if (object == m_radSW)
				RadioButton_StateChanged(event);
			else
			if (object == m_radW)
				RadioButton_StateChanged(event);
			else
			if (object == m_radC)
				RadioButton_StateChanged(event);
		}
	}
	
	/**
	 * Grid listener that turns leaving a cell into an update of the current component.
	 */
	public class CLayoutGridListener implements SydaVioListener 
   	{
		public void onSydaVioEvent(SydaVioEvent e)
		{
			// e.getID() tells which kind of grid event arrived.
			switch (e.getID())
			{
				// Only LEAVE_CURRENT_CELL pushes the edit to the component; every other grid event is
				// ignored.
				case SydaVioEvent.LEAVE_CURRENT_CELL:
					// push the edited value to the current component
					((GBLTFrame)getParent()).updateCurrentComponent();
					break;
				default: 
					break;
	
			}
		}
	}

	/**
	 * Static window listener that holds the dialog it was built for and forwards its close
	 * request.
	 */
	static class SymWindow extends WindowAdapter {
		private CPropertiesDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only a close event from that same dialog is forwarded.
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}

		/**
		 * Stores the dialog that windowClosing compares against the event source.
		 */
		SymWindow(CPropertiesDialog dialog) {
			this.dialog = dialog;
			this.dialog = dialog;
		}

	}

	
	/**
	 * Forwards resize events of the owning dialog so the value column can be refitted.
	 */
	static class SymComponent extends ComponentAdapter
	{
		private CPropertiesDialog dialog;

		public void componentResized(ComponentEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.CPropertiesDialog_ComponentResized(event);
		}

		SymComponent(CPropertiesDialog dialog)
		{
			this.dialog = dialog;
			this.dialog = dialog;
		}
	}

	/**
	 * On deactivation moves the grid's current cell to row 0, column 0, the header row and the
	 * zero-width column, so no value cell stays current while the dialog is inactive.
	 */
	static class CInnerWindowEvent extends WindowAdapter
	{
		private CPropertiesDialog dialog;

		public void windowDeactivated(WindowEvent event)
		{
			// deselect curcell...
			dialog.m_grid.setCurrentCell(0, 0);
		}

		/**
		 * Stores the dialog whose grid is reset on deactivation.
		 */
		CInnerWindowEvent(CPropertiesDialog dialog)
		{
			this.dialog = dialog;
			this.dialog = dialog;
		}
	}
	
	
	
	
	
}
