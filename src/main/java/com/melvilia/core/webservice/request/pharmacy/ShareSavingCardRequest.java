/*
 * Request type that declares no fields, so an instance carries no data.
 */
package com.melvilia.core.webservice.request.pharmacy;

public class ShareSavingCardRequest {
}
