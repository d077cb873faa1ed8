/*
 * Has no fields, not even BaseResponse's success flag, so it carries no data.
 */
package com.melvilia.core.api.response.pharmacy;

public class RxPriceResponse {
}
