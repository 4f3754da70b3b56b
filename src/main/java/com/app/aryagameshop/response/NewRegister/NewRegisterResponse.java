package com.app.aryagameshop.response.NewRegister;

import com.app.aryagameshop.response.NewLogin.NewLoginAPIResponse;

/**
 * The reply to new_register has the same shape as the login reply.
 */
public class NewRegisterResponse extends NewLoginAPIResponse {
}
