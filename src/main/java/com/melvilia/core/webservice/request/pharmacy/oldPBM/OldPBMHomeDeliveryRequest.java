/*
 * Request class with no fields; each instance holds no state.
 */
package com.melvilia.core.webservice.request.pharmacy.oldPBM;

public class OldPBMHomeDeliveryRequest {
}
