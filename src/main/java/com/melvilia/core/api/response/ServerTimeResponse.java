/*
 * Has no fields, not even BaseResponse's success flag, so it carries no data.
 */
package com.melvilia.core.api.response;

public class ServerTimeResponse {
}
