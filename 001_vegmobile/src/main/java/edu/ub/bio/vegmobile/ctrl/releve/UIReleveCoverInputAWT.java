package edu.ub.bio.vegmobile.ctrl.releve;

import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * UI de el panel de ingreso de cobertura de un relevamiento.
 */
public class UIReleveCoverInputAWT extends Panel {
	private static ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/releve/Bundle");
	protected Button cmdAccept;
	protected Button cmdCancel;

	public UIReleveCoverInputAWT() {
		initComponents();
		postInitComponents();
	}

	/** Initializes the Form */
	private void initComponents() {
		super.setLayout(new GridBagLayout());

		// Creación de los comandos
		cmdAccept = new Button(bundle.getString("UIReleveCoverInputAWT.cmdAccept"));
		cmdCancel = new Button(bundle.getString("UIReleveCoverInputAWT.cmdCancel"));

	}

	/**
	 * Puede ser sobrecargado por las subclases para ejecutar lógica luego de inicializar los componentes
	 * de la UI.
	 */
	public void postInitComponents() {
	}

	/**
	 * Empty here: nothing is validated and no ValidationException is thrown.
	 */
	public void checkForm() {
	}

	public void setReleve(Releve releve) {
		List entries = releve.getEntries().asList();
		// limpia las filas previas antes de volver a armar el panel
		super.removeAll();

		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 4, 20, 4);
		c.gridx = GridBagConstraints.RELATIVE;

		// muestra el código del relevamiento
		c.gridy = 0;
		Label lbTitle = new Label(releve.getCode(), Label.CENTER);
		super.add(lbTitle, c);

		for (int idx = 0; idx < entries.size(); idx++) {
			addReleveEntryRow((ReleveEntry) entries.get(idx));
		}

		// Agrego el area de botones al final
		c = new GridBagConstraints();
		c.gridwidth = 2;
		c.insets = new Insets(20, 4, 2, 4);
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.gridx = GridBagConstraints.RELATIVE;
		// Button area goes below the last entry row: with 3 entries rows 2..4 hold them, the
		// filler takes row 4 and the buttons row 7.
		c.gridy = entries.size() + 1;
		super.add(new Label(), c); // line filler
		c.gridy = entries.size() + 4;
		super.add(cmdCancel, c);
		super.add(cmdAccept, c);
	}

	/**
	 * Row numbers are reassigned from panel order, not read from the text field names; every
	 * TextField on the panel counts as a cover field.
	 */
	public List getReleveEntries() {
		List entries = new Vector();
		Component[] components = super.getComponents();
		for (int idx = 0; idx < components.length; idx++) {
			if (components[idx] instanceof TextField) {
				TextField txt = (TextField) components[idx];
				ReleveEntry entry = new ReleveEntry();
				entry.setRowNumber(entries.size());
				entry.setCover(txt.getText());
				entries.add(entry);
			}
		}
		return entries;
	}

	public void addReleveEntryRow(ReleveEntry entry) {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		// Offset of 2 skips the title row and the gap row below it.
		c.gridy = entry.getRowNumber() + 2;
		c.insets = new Insets(2, 4, 2, 4);

		// numero de la fila
		c.weightx = 0.1;
		// Shown numbering starts at 1 while rowNumber starts at 0.
		super.add(new Label(String.valueOf((entry.getRowNumber() + 1))), c);

		// nombre del taxon
		c.gridx = GridBagConstraints.RELATIVE;
		c.weightx = 0.7;
		String taxonName = entry.getObservation().getTaxonName();
		// Names longer than 50 characters become 47 characters plus "...", giving 50 characters in
		// total.
		if (taxonName.length() > 50) {
			taxonName = taxonName.substring(0, 47) + "...";
		}
		super.add(new Label(taxonName), c);

		// campo de texto para la cobertura
		c.weightx = 0.2;
		// An entry without a cover yet shows an empty field.
		TextField txtCurrentCover = new TextField(entry.getCover() == null ? "" : entry.getCover());
		txtCurrentCover.setName(String.valueOf(entry.getRowNumber()));
		super.add(txtCurrentCover, c);

	}
}
