/*
 * Public class in the request package that declares no members.
 */
package com.melvilia.core.webservice.request;

public class DrugPriceRequestList {
}
