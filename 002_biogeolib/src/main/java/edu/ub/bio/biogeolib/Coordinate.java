package edu.ub.bio.biogeolib;

import java.io.Serializable;

/**
 * Any coordinate
 */
public interface Coordinate extends Serializable {
	
	
}
