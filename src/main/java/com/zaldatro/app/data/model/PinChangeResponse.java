package com.zaldatro.app.data.model;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a change of the app PIN: the envelope alone.
 */
public class PinChangeResponse extends ApiResponse {
}
