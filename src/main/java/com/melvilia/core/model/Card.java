/*
 * Empty model; unlike BaseModel's subclasses, it is not Serializable.
 */
package com.melvilia.core.model;

public class Card {
}
