package com.melvilia.core.model;

import java.io.Serializable;

/**
 * Common parent of the models. Serializable, so a model can travel in a Bundle.
 */
public class BaseModel implements Serializable {
}
