package com.app.aryagameshop.response;

/**
 * The reply to update_user has the same shape as the register reply.
 */
public class UpdateUserResponse extends RegisterResponse {
}
