/*
 * Public class in the pharmacy model package that declares no members.
 */
package com.melvilia.core.model.pharmacy;

public class PharmacyPBM {
}
