/*
 * Public class in the oldPBM model package that declares no members.
 */
package com.melvilia.core.model.oldPBM;

public class OldPBMDrugAttestation {
}
