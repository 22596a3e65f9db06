/*
 * Reports an authorize result: an AuthorizeResponse on success, or a bare failure.
 */
package com.selnenix.shiftapp.modules.login.listener;

import com.selnenix.shiftapp.modules.login.model.AuthorizeResponse;

public interface IAuthorizeListener {
    void onAuthorizeSuccess(AuthorizeResponse response);

    void onAuthorizeFailed();
}
