/*
 * Holds a taxon name split by rank, from genus down to form, with an author for each rank below
 * genus, plus two codes. The rank fields start as empty strings. getTaxonomicLevel decides the
 * rank from which of them are non-empty, and getDescriptiveName uses that level to choose which
 * rank parts to print. Identity, through getId, equals and hashCode, rests only on code and
 * orcaCode, never on the name parts.
 */
package edu.ub.bio.vegmobile.model;

import edu.ub.bio.framework.model.dao.Entity;

import java.io.Serializable;

/**
 * Represents an Taxon.
 *
 */
public class Taxon implements Serializable, Entity {

    /**
     * Class 'TaxonomicLevel'
     */
    public static class TaxonomicLevel {

        /**
         * Rank numbers grow toward finer ranks, so a test such as level >= SUBSPECIES selects that
         * rank and every finer one.
         */
        public static final int KINGDOM = 0;
        public static final int PHYLUM = 1;
        public static final int CLASS = 2;
        public static final int ORDER = 3;
        public static final int FAMILY = 4;
        public static final int GENUS = 5;
        public static final int SPECIES = 6;
        public static final int SUBSPECIES = 7;
        public static final int VARIETY = 8;
        public static final int SUBVARIETY = 9;
        public static final int FORM = 10;
    }
    
    private String code;
    private String orcaCode;
    /**
     * Name parts default to empty strings so the level and name methods work before any setter is
     * called. getDescriptiveName lowercases species, and every finer rank the level reaches, so
     * none of those may be set to null.
     */
    private String genus = "";
    private String species = "";
    private String speciesAuthor = "";
    private String subspecies = "";
    private String subspeciesAuthor = "";
    private String variety = "";
    private String varietyAuthor = "";
    private String subvariety = "";
    private String subvarietyAuthor = "";
    private String form = "";
    private String formAuthor = "";
    
    private boolean isNotEmpty(String value) {
        return (value != null) && (value.length() > 0);
    }

    /**
     * Tests ranks from species to form, each non-empty one overwriting the result, so the finest
     * non-empty rank wins: species and variety set with subspecies empty gives VARIETY (8).
     * Returns -1 when species and every finer rank are empty; genus alone never yields GENUS.
     */
    public int getTaxonomicLevel() {
        int nivel = -1;
        
        if (isNotEmpty(getSpecies())) {
            nivel = TaxonomicLevel.SPECIES;
        }

        if (isNotEmpty(getSubspecies())) {
            nivel = TaxonomicLevel.SUBSPECIES;
        }

        if (isNotEmpty(getVariety())) {
            nivel = TaxonomicLevel.VARIETY;
        }

        if (isNotEmpty(getSubvariety())) {
            nivel = TaxonomicLevel.SUBVARIETY;
        }

        if (isNotEmpty(getForm())) {
            nivel = TaxonomicLevel.FORM;
        }
        return nivel;
    }

    /**
     * Stores the id as text through String.valueOf, so a Long 42 becomes code "42" and null
     * becomes the text "null".
     */
    public void setId(Object id) {
        this.code = String.valueOf(id);
    }

    public Object getId() {
        return getCode();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getFormAuthor() {
        return formAuthor;
    }

    public void setFormAuthor(String formAuthor) {
        this.formAuthor = formAuthor;
    }

    public String getGenus() {
        return genus;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public String getOrcaCode() {
        return orcaCode;
    }

    public void setOrcaCode(String orcaCode) {
        this.orcaCode = orcaCode;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getSpeciesAuthor() {
        return speciesAuthor;
    }

    public void setSpeciesAuthor(String speciesAuthor) {
        this.speciesAuthor = speciesAuthor;
    }

    public String getSubspecies() {
        return subspecies;
    }

    public void setSubspecies(String subspecies) {
        this.subspecies = subspecies;
    }

    public String getSubspeciesAuthor() {
        return subspeciesAuthor;
    }

    public void setSubspeciesAuthor(String subspeciesAuthor) {
        this.subspeciesAuthor = subspeciesAuthor;
    }

    public String getSubvariety() {
        return subvariety;
    }

    public void setSubvariety(String subvariety) {
        this.subvariety = subvariety;
    }

    public String getSubvarietyAuthor() {
        return subvarietyAuthor;
    }

    public void setSubvarietyAuthor(String subvarietyAuthor) {
        this.subvarietyAuthor = subvarietyAuthor;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getVarietyAuthor() {
        return varietyAuthor;
    }

    public void setVarietyAuthor(String varietyAuthor) {
        this.varietyAuthor = varietyAuthor;
    }

    /**
     * Starts with the genus, the lowercased species and its author, then adds each rank part the
     * level reaches. Because the level is the finest non-empty rank, a VARIETY-level taxon also
     * gets the " subs. " part even when subspecies is empty. trim removes the outer spaces left by
     * empty parts, so genus "G" and species "S" alone give "G s".
     */
    public String getDescriptiveName() {
        StringBuffer sb = new StringBuffer();
        sb.append(genus).append(" ").
                append(species.toLowerCase()).append(" ").
                append(speciesAuthor);

        if (getTaxonomicLevel() >= TaxonomicLevel.SUBSPECIES) {
            sb.append(" subs. ").append(subspecies.toLowerCase()).append(" ").append(subspeciesAuthor);
        }

        if (getTaxonomicLevel() >= TaxonomicLevel.VARIETY) {
            sb.append(" var. ").append(variety.toLowerCase()).append(" ").append(varietyAuthor);
        }

        if (getTaxonomicLevel() >= TaxonomicLevel.SUBVARIETY) {
            sb.append(" subv. ").append(subvariety.toLowerCase()).append(" ").append(subvarietyAuthor);
        }

        if (getTaxonomicLevel() >= TaxonomicLevel.FORM) {
            sb.append(" form ").append(form.toLowerCase()).append(" ").append(formAuthor);
        }
        return sb.toString().trim();
    }

    /**
     * Compares only code and orcaCode, with two nulls counting as equal; the name parts are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Taxon other = (Taxon) obj;
        if (this.code != other.code && (this.code == null || !this.code.equals(other.code))) {
            return false;
        }
        if (this.orcaCode != other.orcaCode && (this.orcaCode == null || !this.orcaCode.equals(other.orcaCode))) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same two fields as equals, so equal taxa hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 79 * hash + (this.code != null ? this.code.hashCode() : 0);
        hash = 79 * hash + (this.orcaCode != null ? this.orcaCode.hashCode() : 0);
        return hash;
    }
}
